/*
 * Carries the data for a promotion's product listing and extends TradingAreaBaseModel with
 * PromotionProductModel as its item type. Several accessors alias other fields instead of their
 * own: promotionName reads and writes modularTitle, and businessLogo reads and writes picUrl.
 * promotionTag is worked out from promotionStatus on every read, while its setter writes
 * promotionStatusInfo. A caller that sets one name of an alias pair and reads the other gets the
 * same value back.
 */
package app.zalletix.a15509.product.model;

import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

public class PromotionpListProductModel extends TradingAreaBaseModel<PromotionProductModel> {

    private String advertisementPicUrl;//	广告图
    private int advertisementHeight;//	广告图高度
    private String businessName;//商家名称
    private String serverTime;//	当前服务器时间
    private String promotionName;//	促销名称
    private String promotionTag;//	促销标签
    private String storeId;
    private String businessLogo;//店铺图标
    private String picUrl;//促销图标
    private String promotionId;//促销Id
    private int isShowMore;//是否需要更多按钮
    private String modularTitle;//模板标题
    private String startTime;//开始时间
    private String endTime;//结束时间
    private int itemTotal;//总共商品数量
    private int promotionStatus;//1，活动未开始 ；2，活动进行中；3，活动暂停；4，活动结束
    private String promotionStatusInfo;
    private String businessId;//	商家Id

    public String getAdvertisementPicUrl() {
        return advertisementPicUrl;
    }

    public void setAdvertisementPicUrl(String advertisementPicUrl) {
        this.advertisementPicUrl = advertisementPicUrl;
    }

    public int getAdvertisementHeight() {
        return advertisementHeight;
    }

    public void setAdvertisementHeight(int advertisementHeight) {
        this.advertisementHeight = advertisementHeight;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getPromotionName() {
        // Returns modularTitle, so setPromotionName and setModularTitle overwrite each other and
        // whichever ran last wins.
        return getModularTitle();
    }

    public void setPromotionName(String promotionName) {
        setModularTitle(promotionName);
    }

    public String getPromotionTag() {
        // Starts empty so that any status outside 1 to 4, including the unset default 0, gives an
        // empty tag and not null; for example status 2 yields 活动进行中, while status 5 matches no
        // case and returns the empty string.
        String tag = "";
        switch (getPromotionStatus()) {
            //活动未开始
            case 1:
                tag = "未开始";
                break;
            case 2:
                tag = "活动进行中";
                break;
            case 3:
                tag = "活动暂停";
                break;
            case 4:
                tag = "活动结束";
                break;
        }
        return tag;
    }

    public void setPromotionTag(String promotionTag) {
        // Writes promotionStatusInfo, which getPromotionTag never reads, so a tag stored here
        // comes back only through getPromotionStatusInfo and does not change the status-based tag.
        this.promotionStatusInfo = promotionTag;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getBusinessLogo() {

        // Returns picUrl, so the business logo and the promotion icon are one value, and the later
        // of setBusinessLogo or setPicUrl decides it.
        return getPicUrl();
    }

    public void setBusinessLogo(String businessLogo) {
        this.picUrl = businessLogo;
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

    public String getModularTitle() {
        return modularTitle;
    }

    public void setModularTitle(String modularTitle) {
        this.modularTitle = modularTitle;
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
        return promotionStatus;
    }

    public void setPromotionStatus(int promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public String getPromotionStatusInfo() {
        return promotionStatusInfo;
    }

    public void setPromotionStatusInfo(String promotionStatusInfo) {
        this.promotionStatusInfo = promotionStatusInfo;
    }

    public int getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(int itemTotal) {
        this.itemTotal = itemTotal;
    }

    public int getIsShowMore() {
        return isShowMore;
    }

    public void setIsShowMore(int isShowMore) {
        this.isShowMore = isShowMore;
    }

    @Override
    public Class<PromotionProductModel> getInnerListClass() {
        return PromotionProductModel.class;
    }
}
