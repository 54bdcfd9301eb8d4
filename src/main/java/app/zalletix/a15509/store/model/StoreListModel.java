/*
 * Serializable holder for one store entry in a list: its id, name, category, images, follow state,
 * guide details, follow time and products. Every field has a getter and setter that read or write
 * it directly, with no checks.
 */
package app.zalletix.a15509.store.model;

import app.zalletix.a15509.product.model.ProductModel;

import java.io.Serializable;

/**
 * Java serialization writes the productList array along with the other fields, so ProductModel
 * must be serializable as well for this to succeed.
 */
public class StoreListModel implements Serializable {

    private int storeId;                    // 门店Id
    private String storeName;               //门店名称
    private String categoryName;            //门店一级类目
    private String storeLogo;               //门店Logo
    private String storeSign;
    private String storeUrl;                // 门店背景图片地址
    /**
     * Kept as a plain int; this class does not interpret its values.
     */
    private int followStatus;               // 门店与当前用户关注状态
    private String guiderNick;              // 导购名称
    private int guiderId;                   // 导购ID
    private String guiderLogo;              // 导购Logo
    /**
     * Stored as text exactly as received; nothing here parses it.
     */
    private String followDate;              // 关注时间

    /**
     * Holds the array reference as given; it may be null if never set.
     */
    private ProductModel[] productList;     // 店铺下所有商品的list

    public String getFollowDate() {
        return followDate;
    }

    public void setFollowDate(String followDate) {
        this.followDate = followDate;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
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

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Stores the caller's array itself, so later changes made through the caller or through
     * getProductList are shared.
     */
    public void setProductList(ProductModel[] productList) {
        this.productList = productList;
    }


    public ProductModel[] getProductList() {
        return productList;
    }

    public String getStoreSign() {
        return storeSign;
    }

    public void setStoreSign(String storeSign) {
        this.storeSign = storeSign;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }


    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public int getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(int guiderId) {
        this.guiderId = guiderId;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }
}
