/*
 * Extends ProductModel with the fields of one product line in the cart: cart id, quantity strings
 * and limits, SKU text, check state, sale and promotion flags, cross-border flag, tax rate and the
 * coupons usable for it. The data source fills it from server JSON, both as the body returned
 * after a quantity update and as the items listed when a cart submission fails. Only
 * getItemSaveAmount does work beyond storing and returning a field.
 */
package app.zalletix.a15509.shoppingcart.model;

import app.zalletix.a15509.product.model.ProductModel;

import com.utils.NumberUtils;
import com.utils.StringUtils2;

import java.io.Serializable;

/**
 * 购物车商品信息
 */
public class ShoppingCartProductInfoModel extends ProductModel implements Serializable {
    private int buyItemNum;//成功添加的商品
    /*
     * 商品不可用的类型
     */
    private int disabledType;
    /**
     * Local selection state, false until setIsChecked changes it.
     */
    private boolean isChecked = false;
    private String itemCartId;
    private int limitItemNum;
    /**
     * Quantity is kept as a string, unlike buyItemNum and limitItemNum, which are ints.
     */
    private String itemNum;
    private String skuProperty;
    /**
     * Starts as "0.00" so that an object never given a value reads back as zero savings.
     */
    private String itemSaveAmount = "0.00";
    private int isOverLimitItemNum;
    /**
     * Per-item string copy of the count. The data source reads a storeCount value directly from
     * the response root as an int when updating quantities.
     */
    private String storeCount;
    //商品是否在售
    private String onSale;

    /*
     * 是否可用促销
     */
    private int isPromotion;
    /**
     * 是否跨境保税商品1是0否
     */
    private int isCrossBorderProduct;
    /**
     * 商品税率
     */
    private double taxRate;


    /**
     * 购物车中对应的可用优惠券
     */
    private ShoppingCartCouponModel[] couponList;
    //是否开通超卖
    private String isOpneRaiseCount;
    public String getOnSale() {
        return onSale;
    }

    public void setOnSale(String onSale) {
        this.onSale = onSale;
    }

    public ShoppingCartCouponModel[] getCouponList() {
        return couponList;
    }

    public void setCouponList(ShoppingCartCouponModel[] couponList) {
        this.couponList = couponList;
    }

    public String getIsOpneRaiseCount() {
        return isOpneRaiseCount;
    }

    public void setIsOpneRaiseCount(String isOpneRaiseCount) {
        this.isOpneRaiseCount = isOpneRaiseCount;
    }


    public String getItemCartId() {
        return itemCartId;
    }

    public void setItemCartId(String itemCartId) {
        this.itemCartId = itemCartId;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(String storeCount) {
        this.storeCount = storeCount;
    }

    public String getSkuProperty() {
        return skuProperty;
    }

    public void setSkuProperty(String skuProperty) {
        this.skuProperty = skuProperty;
    }

    public int getLimitItemNum() {
        return limitItemNum;
    }

    public void setLimitItemNum(int limitItemNum) {
        this.limitItemNum = limitItemNum;
    }

    /**
     * A value containing "~", such as 1.00~2.00, is returned unformatted because it cannot be read
     * as a single number. An empty or null value is first reset to "0.00" in the field itself. Any
     * other value is parsed and formatted through df, which this class does not declare, so "5"
     * returns 5.00.
     */
    public String getItemSaveAmount() {
        if (!StringUtils2.isEmpty(itemSaveAmount)) {
            if (itemSaveAmount.contains("~")) {
                return itemSaveAmount;
            }
        } else {
            itemSaveAmount = "0.00";
        }
        return df.format(NumberUtils.toDouble(itemSaveAmount));
    }

    public void setItemSaveAmount(String itemSaveAmount) {
        this.itemSaveAmount = itemSaveAmount;
    }

    public int getIsOverLimitItemNum() {
        return isOverLimitItemNum;
    }

    public void setIsOverLimitItemNum(int isOverLimitItemNum) {
        this.isOverLimitItemNum = isOverLimitItemNum;
    }

    /**
     * 成功添加的商品数量
     */
    public int getBuyItemNum() {
        return buyItemNum;
    }

    public void setBuyItemNum(int buyItemNum) {
        this.buyItemNum = buyItemNum;
    }

    /*
     * 是否可用促销
     */
    public int getIsPromotion() {
        return isPromotion;
    }

    /**
     * The setter name has a lower-case i, unlike getIsPromotion, and is kept as it stands.
     */
    public void setisPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
    }

    public int getDisabledType() {
        return disabledType;
    }

    public void setDisabledType(int disabledType) {
        this.disabledType = disabledType;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    /**
     * 是否跨境保税商品1是0否
     */
    public int getIsCrossBorderProduct() {
        return isCrossBorderProduct;
    }

    /**
     * 是否跨境保税商品1是0否
     */
    public void setIsCrossBorderProduct(int isCrossBorderProduct) {
        this.isCrossBorderProduct = isCrossBorderProduct;
    }

    public void setIsChecked(boolean value) {
        isChecked = value;
    }

    /**
     * Kept as a double, unlike the string amount fields in the other cart models.
     */
    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }


}
