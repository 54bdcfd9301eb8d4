/*
 * Holds the data for one guide post's detail view: the guide's logo and name, the post's time,
 * title and pictures, linked shop products, other posts, and the like and comment lists with their
 * counts. Every field is filled through a setter and read back through a getter, with no checks or
 * derived values. Any field that is never set stays null, or 0 for the int fields.
 */
package app.zalletix.a15509.guider.model;

import app.zalletix.a15509.comment.model.CommentModel;
import app.zalletix.a15509.product.model.ProductModel;

import java.io.Serializable;
import java.util.List;

/**
 * Declared Serializable, but writing an instance out also needs every non-null element type it
 * references, such as ProductModel, CommentModel and GuideDynamicModel, to be serializable, or
 * Java serialization throws.
 */
public class GuideDynamicDetailModel implements Serializable{
    
    private String guiderLogo;  //导购logo
    private String guiderName;  //导购名字
    private String created;     //动态发布时间
    private String[] picUrlList;    //动态图片
    private String dynamicTitle;    //动态标题
    private ProductModel[] localItemList; //本店商品
    private GuideDynamicModel[] recommDynamicList;    //其他动态
    private List<PraiseModel> praiseList; //点赞列表
    /**
     * Kept apart from praiseList, and nothing in this class keeps the count equal to the list
     * size, so the two can differ.
     */
    private int praiseTotal;    //点赞数量
    private int isPraised;      //是否点过赞
    private int isEnabledComment;   //是否可以评论
    private List<CommentModel> commentList; //评论列表
    private int commentTotal;   //评论数量

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this model
     * too.
     */
    public String[] getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(String[] picUrlList) {
        this.picUrlList = picUrlList;
    }

    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public void setDynamicTitle(String dynamicTitle) {
        this.dynamicTitle = dynamicTitle;
    }

    public ProductModel[] getLocalItemList() {
        return localItemList;
    }

    public void setLocalItemList(ProductModel[] localItemList) {
        this.localItemList = localItemList;
    }

    public GuideDynamicModel[] getRecommDynamicList() {
        return recommDynamicList;
    }

    /**
     * Assigns the same field as setRecommDynamicList below, so a change to how the field is stored
     * has to be made in both.
     */
    public void setrecommDynamicList(GuideDynamicModel[] recommDynamicList) {
        this.recommDynamicList = recommDynamicList;
    }

    public void setRecommDynamicList(GuideDynamicModel[] recommDynamicList) {
        this.recommDynamicList = recommDynamicList;
    }

    public List<PraiseModel> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<PraiseModel> praiseList) {
        this.praiseList = praiseList;
    }

    public int getPraiseTotal() {
        return praiseTotal;
    }

    public void setPraiseTotal(int praiseTotal) {
        this.praiseTotal = praiseTotal;
    }

    public int getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public int getIsEnabledComment() {
        return isEnabledComment;
    }

    public void setIsEnabledComment(int isEnabledComment) {
        this.isEnabledComment = isEnabledComment;
    }

    public List<CommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }
}
