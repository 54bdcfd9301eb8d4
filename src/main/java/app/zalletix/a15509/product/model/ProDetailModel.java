/*
 * Holds the full detail data for one product, adding picture paths, SKU arrays, coupons, store,
 * promotion, shipping, evaluation and tax data to the ProductModel base fields. Most members are
 * plain getter and setter pairs that store and return values as given, so an array handed in is
 * the same array handed back. Two members convert. The cross-border business flag is kept as a
 * String but read and written as an int. The maximum cross-border amount is a String that is
 * reparsed and formatted to two decimals on each read, using the df formatter inherited from
 * ProductModel. No method depends on another being called first.
 */
package app.zalletix.a15509.product.model;

import com.utils.NumberUtils;

/**
 * Describe: 商品明细
 *
 */

public class ProDetailModel extends ProductModel {

    /**
     * Picture paths are kept as the array passed to setPicsPathList, so a caller that changes that
     * array's elements changes this model too.
     */
    private String[] picsPathList;
    private String crossBorderProductTips;
    private int isCrossBorderProduct;
    private String preSaleTips;
    private int isPreSaleEnd;
    /**
     * Per-SKU stock, price and limit entries. Each ProSkuItemInfoModel carries a skuId, the same
     * key that ProPpathIdMapModel entries in ppathIdMap carry, so entries in the two arrays can be
     * matched by that id.
     */
    private ProSkuItemInfoModel[] itemInfoList;
    private ProPpathIdMapModel[] ppathIdMap;
    private ProSkuPropsModel[] skuProps;
    private ProDetailCouponModel[] couponList;
    private String storeName;
    private String storeLogo;
    private int storeCount;
    private int buyItemNum;
    private String levelName;
    private int exchangePoint;
    private String storeNo;
    private int proStatus;//商品的状态
    private int isPromotion;//是否有促销
    /**
     * Product-level purchase limit as an int. Each ProSkuItemInfoModel also has its own
     * limitQuantity, held there as a String, and this class does not combine the two.
     */
    private int limitQuantity;
    private String storeSignature;
    private String promotionEndTime;
    /**
     * The promotion end time and the server time are both kept as unparsed Strings, and this class
     * does no comparison between them.
     */
    private String serverTime;
    private int promotionId;
    /**
     * Stored as a String although both accessors use int: setIsCrossBorderBusiness(1) stores "1",
     * and getIsCrossBorderBusiness parses the stored text back with NumberUtils.toInt.
     */
    private String isCrossBorderBusiness; //是否是跨境业务
    /**
     * Starts as "0.00" so the getter has text to parse even if the setter is never called.
     * Formatting happens only on read.
     */
    private String maxCrossBorderProductAmount = "0.00"; //跨境商品的规定最大金额
    private String freeShippingTips;
    private String freeShippingMemo;
    private String[] freeShippingRegionList;
    private int freeShippingType;
    /**
     * The evaluation count is set on its own and is not derived from the length of evaluationList.
     */
    private int evaluationTotal;
    private ProEvaluationModel[] evaluationList;
    private String evaluationTips;
    private String sellPointTips;
    private String country;//国家
    private String flagIconUrl;
    private int promotionStatus;
    private int isPromotionPage; // 是否跳转到活动页面
    private String businessShopNotice;//商家公告
    private String taxFee;//相关税费
    private String itemTaxTips;  //税费说明
    private int guiderId;

    public ProDetailCouponModel[] getCouponList() {
        // Returns the same array that was set, not a copy, and every array getter in this class
        // does the same.
        return couponList;
    }

    public void setCouponList(ProDetailCouponModel[] couponList) {
        this.couponList = couponList;
    }

    public ProSkuPropsModel[] getSkuProps() {
        return skuProps;
    }

    public void setSkuProps(ProSkuPropsModel[] skuProps) {
        this.skuProps = skuProps;
    }

    public ProPpathIdMapModel[] getPpathIdMap() {
        return ppathIdMap;
    }

    public void setPpathIdMap(ProPpathIdMapModel[] ppathIdMap) {
        this.ppathIdMap = ppathIdMap;
    }

    public ProSkuItemInfoModel[] getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(ProSkuItemInfoModel[] itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    public int getIsPreSaleEnd() {
        return isPreSaleEnd;
    }

    public void setIsPreSaleEnd(int isPreSaleEnd) {
        this.isPreSaleEnd = isPreSaleEnd;
    }

    public String getPreSaleTips() {
        return preSaleTips;
    }

    public void setPreSaleTips(String preSaleTips) {
        this.preSaleTips = preSaleTips;
    }

    public int getIsCrossBorderProduct() {
        return isCrossBorderProduct;
    }

    public void setIsCrossBorderProduct(int isCrossBorderProduct) {
        this.isCrossBorderProduct = isCrossBorderProduct;
    }

    public String getCrossBorderProductTips() {
        return crossBorderProductTips;
    }

    public void setCrossBorderProductTips(String crossBorderProductTips) {
        this.crossBorderProductTips = crossBorderProductTips;
    }

    public String[] getPicsPathList() {
        return picsPathList;
    }

    public void setPicsPathList(String[] picsPathList) {
        this.picsPathList = picsPathList;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    //商铺签名
    public String getStoreSignature() {
        return storeSignature;
    }

    public void setStoreSignature(String storeSignature) {
        this.storeSignature = storeSignature;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public int getBuyItemNum() {
        return buyItemNum;
    }

    public void setBuyItemNum(int buyItemNum) {
        this.buyItemNum = buyItemNum;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getExchangePoint() {
        return exchangePoint;
    }

    public void setExchangePoint(int exchangePoint) {
        this.exchangePoint = exchangePoint;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public int getProStatus() {
        return proStatus;
    }

    public void setProStatus(int proStatus) {
        this.proStatus = proStatus;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
    }

    public int getLimitQuantity() {
        return limitQuantity;
    }

    public void setLimitQuantity(int limitQuantity) {
        this.limitQuantity = limitQuantity;
    }

    public String getPromotionEndTime() {
        return promotionEndTime;
    }

    public void setPromotionEndTime(String promotionEndTime) {
        this.promotionEndTime = promotionEndTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public int getIsCrossBorderBusiness() {
        // Parses on every call, so the int comes from NumberUtils.toInt applied to the stored text
        // rather than from a cached number.
        return NumberUtils.toInt(isCrossBorderBusiness);
    }

    public void setIsCrossBorderBusiness(int isCrossBorderBusiness) {
        // String.valueOf turns the int into decimal text, so 0 becomes "0" and -1 becomes "-1",
        // and this is the text the getter later parses.
        this.isCrossBorderBusiness = String.valueOf(isCrossBorderBusiness);
    }

    public String getMaxCrossBorderProductAmount() {
        return df.format(NumberUtils.toDouble(maxCrossBorderProductAmount));
    }

    public void setMaxCrossBorderProductAmount(String maxCrossBorderProductAmount) {
        this.maxCrossBorderProductAmount = maxCrossBorderProductAmount;
    }

    public String getFreeShippingTips() {
        return freeShippingTips;
    }

    public void setFreeShippingTips(String freeShippingTips) {
        this.freeShippingTips = freeShippingTips;
    }

    public String getFreeShippingMemo() {
        return freeShippingMemo;
    }

    public void setFreeShippingMemo(String freeShippingMemo) {
        this.freeShippingMemo = freeShippingMemo;
    }

    public String[] getFreeShippingRegionList() {
        return freeShippingRegionList;
    }

    public void setFreeShippingRegionList(String[] freeShippingRegionList) {
        this.freeShippingRegionList = freeShippingRegionList;
    }

    public int getFreeShippingType() {
        return freeShippingType;
    }

    public void setFreeShippingType(int freeShippingType) {
        this.freeShippingType = freeShippingType;
    }

    public int getEvaluationTotal() {
        return evaluationTotal;
    }

    public void setEvaluationTotal(int evaluationTotal) {
        this.evaluationTotal = evaluationTotal;
    }

    public ProEvaluationModel[] getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(ProEvaluationModel[] evaluationList) {
        this.evaluationList = evaluationList;
    }

    public String getEvaluationTips() {
        return evaluationTips;
    }

    public void setEvaluationTips(String evaluationTips) {
        this.evaluationTips = evaluationTips;
    }

    public String getSellPointTips() {
        return sellPointTips;
    }

    public void setSellPointTips(String sellPointTips) {
        this.sellPointTips = sellPointTips;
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

    public int getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(int promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    public int getIsPromotionPage() {
        return isPromotionPage;
    }

    public void setIsPromotionPage(int isPromotionPage) {
        this.isPromotionPage = isPromotionPage;
    }

    public String getBusinessShopNotice() {
        return businessShopNotice;
    }

    public void setBusinessShopNotice(String businessShopNotice) {
        this.businessShopNotice = businessShopNotice;
    }

    public String getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(String taxFee) {
        this.taxFee = taxFee;
    }

    public String getItemTaxTips() {
        return itemTaxTips;
    }

    public void setItemTaxTips(String itemTaxTips) {
        this.itemTaxTips = itemTaxTips;
    }

    public int getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(int guiderId) {
        this.guiderId = guiderId;
    }
}
