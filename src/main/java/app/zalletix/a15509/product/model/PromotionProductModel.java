package app.zalletix.a15509.product.model;

import com.utils.NumberUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * Describe: 专场活动商品
 *
 */

public class PromotionProductModel implements Serializable {

    private String discount;//折扣
    private String picUrl;//商品图片
    private String businessItemId;//商品唯一id
    private String title;//商品名称
    private int storeId;

    private String price;
    private String memberPrice;

    /**
     * The promotion price is read through the same parse-and-format path as price, so a value that
     * parses to 59.9 reads back as "59.90".
     */
    private String promotionPrice;
    private String likeNum;
    private String updateTime;
    /**
     * Held as a String, while itemTradeType below is an int. The two are separate fields with
     * their own accessors.
     */
    private String itemType;//商品类型
    private String hasLike;//是否点赞
    private String isPreSale;//是否预售
    private String country;//国家
    private String flagIconUrl;
    private int itemTradeType;//商品类型
    /**
     * Package-private and created per instance, and all three price getters share it.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    private int storeCount;
    private int itemStatus;
    private String storeName;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBusinessItemId() {
        return businessItemId;
    }

    public void setBusinessItemId(String businessItemId) {
        this.businessItemId = businessItemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPromotionPrice() {
        // Once parsed to 0.125, the value formats as "0.12", because DecimalFormat rounds
        // half-even by default.
        return df.format(NumberUtils.toDouble(promotionPrice));
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getPrice() {
        return df.format(NumberUtils.toDouble(price));
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMemberPrice() {
        return df.format(NumberUtils.toDouble(memberPrice));
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getHasLike() {
        return hasLike;
    }

    public void setHasLike(String hasLike) {
        this.hasLike = hasLike;
    }

    public String getIsPreSale() {
        return isPreSale;
    }

    public void setIsPreSale(String isPreSale) {
        this.isPreSale = isPreSale;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFlagIconUrl() {
        return flagIconUrl;
    }

    public void setFlagIconUrl(String flagIconUrl) {
        this.flagIconUrl = flagIconUrl;
    }

    public int getItemTradeType() {
        return itemTradeType;
    }

    public void setItemTradeType(int itemTradeType) {
        this.itemTradeType = itemTradeType;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }


}
