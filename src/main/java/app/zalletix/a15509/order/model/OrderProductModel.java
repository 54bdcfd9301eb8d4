/*
 * Describes one order line: product identity (businessItemId, productSKU, title, picPath), price
 * and quantity, quantity returned, store and promotion ids, and the coupon amount shared out to
 * it. Accessors store values as given, except that the four double setters (originalPrice,
 * productPrice, couponDiscountFee, avgCouponDiscountFee) turn NaN into 0 before storing, so these
 * fields never receive NaN through a setter. The class does no pricing itself; OrderModel holds
 * these lines in its itemList array.
 */
package app.zalletix.a15509.order.model;

import java.io.Serializable;

/**
 * 微铺商品
 *
 */

public class OrderProductModel implements Serializable {

    /**
     * 订单详情唯一标识符
     */
    private String itemOrderId;
    /**
     * 退货商品数量
     */
    private int returnNum;

    private int isFreeShipping;

    public int getIsFreeShipping() {
        return isFreeShipping;
    }

    public void setIsFreeShipping(int isFreeShipping) {
        this.isFreeShipping = isFreeShipping;
    }

    private int storeId;

    private String discountTag;

    public String getDiscountTag() {
        return discountTag;
    }

    public void setDiscountTag(String discountTag) {
        this.discountTag = discountTag;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    private int promotionId;

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * Kept separately from num and returnNum; nothing here ties the three counts together.
     */
    private int seletedNum;

    public int getSeletedNum() {
        return seletedNum;
    }

    public void setSeletedNum(int seletedNum) {
        this.seletedNum = seletedNum;
    }


    /**
     * 商品原始价格
     */
    private double originalPrice;

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        // Concatenating a double with "" uses Double.toString, which yields "NaN" only for NaN, so
        // 0.0/0.0 is stored as 0 while Infinity and ordinary prices like 19.9 pass unchanged.
        originalPrice = "NaN".equals(originalPrice + "") ? 0 : originalPrice;
        this.originalPrice = originalPrice;
    }

    public String getItemOrderId() {
        return itemOrderId;
    }

    public void setItemOrderId(String itemOrderId) {
        this.itemOrderId = itemOrderId;
    }

    public int getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
    }

    /**
     * 商品id
     */
    private String businessItemId;
    /**
     * 商品规格标识
     */
    private String productSKU;
    /**
     * 商品名称
     */
    private String title;

    /**
     * 商品图片路径
     */
    private String picPath;
    /**
     * 商品规格价格
     */
    private double productPrice;
    /**
     * 商品规格数量
     */
    private int num;


    /**
     * 总共使用优惠卷的金额
     */
    private double couponDiscountFee = 0.00;
    /**
     * 每个商品平均根据权重使用的优惠的金额
     */
    private double avgCouponDiscountFee = 0.00;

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

    public String getBusinessItemId() {
        return businessItemId;
    }

    public void setBusinessItemId(String businessItemId) {
        this.businessItemId = businessItemId;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {

        // Same NaN-to-0 guard as setOriginalPrice; a price of 25.5 is stored unchanged.
        productPrice = "NaN".equals(productPrice + "") ? 0 : productPrice;
        this.productPrice = productPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getCouponDiscountFee() {
        return couponDiscountFee;
    }

    public void setCouponDiscountFee(double couponDiscountFee) {
        // NaN becomes 0 here too; the field also starts at 0.00, so an unset discount and a NaN
        // discount read the same.
        couponDiscountFee = "NaN".equals(couponDiscountFee + "") ? 0 : couponDiscountFee;
        this.couponDiscountFee = couponDiscountFee;
    }

    public double getAvgCouponDiscountFee() {
        return avgCouponDiscountFee;
    }

    public void setAvgCouponDiscountFee(double avgCouponDiscountFee) {

        // Per-item share of the coupon discount, guarded the same way; no code here derives it
        // from couponDiscountFee.
        avgCouponDiscountFee = "NaN".equals(avgCouponDiscountFee + "") ? 0 : avgCouponDiscountFee;
        this.avgCouponDiscountFee = avgCouponDiscountFee;
    }
}
