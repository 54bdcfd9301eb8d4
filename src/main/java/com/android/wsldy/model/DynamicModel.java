/*
 * Holds one dynamic post: its title, contents, creation time string, praise, view, review and
 * comment counters, picture list, linked goods and comments. WayStationHandler builds one of these
 * for each entry of guiderDynamicList, filling every field from the JSON key of the same name.
 * Each list setter stores the reference it is given, so later changes to that list show through
 * the getter.
 */
package com.android.wsldy.model;

import app.zalletix.a15509.comment.model.CommentModel;
import app.zalletix.a15509.guider.model.GuideImageModel;
import app.zalletix.a15509.product.model.GoodsModel;

import java.util.ArrayList;

public class DynamicModel {
    // 内容分享主题id
    private String themeId;
    /**
     * Kept as the raw string from the response; no date parsing or format check happens here.
     */
    private String created;
    private String dynamicContents, dynamicTitle;
    /**
     * Filled with optInt, so a missing key leaves 0.
     */
    private int isPraised;
    private String itemWikipediaId;
    private String picUrl;
    /**
     * praiseCount and praiseNum are filled from separate JSON keys, and nothing here keeps the two
     * in step.
     */
    private int praiseCount;

    private int praiseNum;

    private int viewCount;

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    /**
     * Separate from reviewCount; each comes from its own key and neither is derived from the
     * comments list.
     */
    private int commentTotal;

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    private int reviewCount;
    /**
     * One GuideImageModel for each picUrlList entry, carrying both URLs and the width and height
     * as doubles.
     */
    private ArrayList<GuideImageModel> picUrls;

    public ArrayList<GoodsModel> getLocalItems() {
        return localItems;
    }

    public void setLocalItems(ArrayList<GoodsModel> localItems) {
        this.localItems = localItems;
    }

    private ArrayList<GoodsModel> localItems;

    public ArrayList<CommentModel> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CommentModel> comments) {
        this.comments = comments;
    }

    /**
     * The handler adds at most the first entry of commentContentList, so this list holds 0 or 1
     * comments even when commentTotal is larger.
     */
    private ArrayList<CommentModel> comments;

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setDynamicTitle(String dynamicTitle) {
        this.dynamicTitle = dynamicTitle;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getIsPraised() {
        return isPraised;
    }

    public void setIsPraised(int isPraised) {
        this.isPraised = isPraised;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDynamicContents() {
        return dynamicContents;
    }

    public void setDynamicContents(String dynamicContents) {
        this.dynamicContents = dynamicContents;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setItemWikipediaId(String itemWikipediaId) {
        this.itemWikipediaId = itemWikipediaId;
    }

    public ArrayList<GuideImageModel> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(ArrayList<GuideImageModel> picUrls) {
        this.picUrls = picUrls;
    }
}
