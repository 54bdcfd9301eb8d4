/*
 * Describes one promotion together with its business, theme picture, timing and a list of
 * PromotionProductModel items. Most values are stored as Strings exactly as set. Three of them,
 * promotionStatus, itemTotal and isShowMore, are set as Strings but read back as ints by parsing
 * with NumberUtils.toInt on every call. The start, end and server times stay unparsed text, and
 * totalCount is an int held apart from itemTotal and itemList.
 */
package app.zalletix.a15509.product.model;

import com.utils.NumberUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:专场活动商品列表
 *
 */

public class ProPromotionListModel implements Serializable {

    private String promotionTag;//活动标签
    private String promotionName;//活动名称
    private String businessName;//所属商家名称

    private String businessLogo;//商家LOGO
    private String businessId;//商家id

    private String picUrl;//主题图片地址
    private String promotionId;//活动id
    private String modularTtitle;//专场标题
    /**
     * Kept as text and returned unparsed, unlike the three numeric String fields below that have
     * int getters.
     */
    private String advertisementHeight;
    private String storeId;


    private String startTime;
    private String endTime;
    /**
     * Set as a String but read only as an int through getPromotionStatus, so no getter exposes the
     * raw text.
     */
    private String promotionStatus;//活动状态
    private String promotionStatusInfo;//当前活动状态串
    /**
     * itemTotal is text with an int getter, while totalCount further down is a real int. Each is
     * set separately, and neither is reconciled with itemList.
     */
    private String itemTotal;//商品总件数
    private String isShowMore;//是否显示查看更多
    /**
     * startTime, endTime and serverTime are plain Strings, and this class never parses or compares
     * them.
     */
    private String serverTime;//服务器实时时间

    private int totalCount;
    private List<PromotionProductModel> itemList;

    public String getAdvertisementHeight() {
        return advertisementHeight;
    }

    public void setAdvertisementHeight(String advertisementHeight) {
        this.advertisementHeight = advertisementHeight;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionTag() {
        return promotionTag;
    }

    public void setPromotionTag(String promotionTag) {
        this.promotionTag = promotionTag;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getModularTtitle() {
        return modularTtitle;
    }

    public void setModularTtitle(String modularTtitle) {
        this.modularTtitle = modularTtitle;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPromotionStatus() {
        // Parses the stored text with NumberUtils.toInt on each call, so the result reflects
        // whatever string the setter last stored.
        return NumberUtils.toInt(promotionStatus);
    }

    public void setPromotionStatus(String promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public String getPromotionStatusInfo() {
        return promotionStatusInfo;
    }

    public void setPromotionStatusInfo(String promotionStatusInfo) {
        this.promotionStatusInfo = promotionStatusInfo;
    }

    public int getItemTotal() {
        return NumberUtils.toInt(itemTotal);
    }

    public void setItemTotal(String itemTotal) {
        this.itemTotal = itemTotal;
    }

    public int getIsShowMore() {
        // Like getItemTotal above, this reads a String field as an int through NumberUtils.toInt,
        // while its setter takes the String form.
        return NumberUtils.toInt(isShowMore);
    }

    public void setIsShowMore(String isShowMore) {
        this.isShowMore = isShowMore;
    }

    public List<PromotionProductModel> getItemList() {
        // Returns the list reference held, so changes the caller makes to the list show up in this
        // model.
        return itemList;
    }

    public void setItemList(List<PromotionProductModel> itemList) {
        this.itemList = itemList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
