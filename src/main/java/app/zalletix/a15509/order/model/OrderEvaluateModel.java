/*
 * Holds the data for one product review: which item and order line it refers to (localItemId,
 * itemOrderId, sku, storeId), how the item is shown (picPath, title), the chosen rating with its
 * hint text (pointNum, pointNumTips) and the written text. Every field is a plain private value
 * with a getter and setter that store and return it unchanged, so a caller fills the object
 * through setters and reads it back without checks or defaults. It implements Serializable and
 * holds only String and int fields, so the whole object can go through Java serialization.
 */
package app.zalletix.a15509.order.model;

import java.io.Serializable;

public class OrderEvaluateModel implements Serializable{

    private String sku;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    private int storeId;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    /**
     * 评论内容
     */
    private String evaluationContent;

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    /**
     * Builds a debug string of seven fields: the six declared below plus evaluationContent. sku
     * and storeId are not part of it, so two reviews that differ only in those print the same, and
     * unset fields print as the text null.
     */
    @Override
    public String toString() {
        return "OrderEvaluateModel{" +
                "picPath='" + picPath + '\'' +
                ", title='" + title + '\'' +
                ", localItemId='" + localItemId + '\'' +
                ", itemOrderId='" + itemOrderId + '\'' +
                ", pointNum='" + pointNum + '\'' +
                ", pointNumTips='" + pointNumTips + '\'' +
                ", evaluationContent='" + evaluationContent + '\'' +
                '}';
    }

    /**
     * 商品图片路径
     */
    private String picPath;
    /**
     * 商品名称
     */
    private String title;
    /**
     * 商品唯一id
     */
    private String localItemId;
    /**
     * 订单详情唯一标识符
     */
    private String itemOrderId;
    /**
     * 评论等级
     */
    private String pointNum;
    /**
     * 评论等级提示
     */
    private String pointNumTips;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getItemOrderId() {
        return itemOrderId;
    }

    public void setItemOrderId(String itemOrderId) {
        this.itemOrderId = itemOrderId;
    }

    public String getPointNum() {
        return pointNum;
    }

    public void setPointNum(String pointNum) {
        this.pointNum = pointNum;
    }

    public String getPointNumTips() {
        return pointNumTips;
    }

    public void setPointNumTips(String pointNumTips) {
        this.pointNumTips = pointNumTips;
    }
}
