/*
 * Carries the profile of a shopping guide together with the shop, store and business the guide
 * belongs to, as string fields plus a numeric guide id. Every string starts as an empty string, so
 * a getter returns an empty string rather than null until a setter stores null; guiderId starts at
 * 0. The main screen's greeting reads the nickname and avatar from the guide attached to the
 * logged-in customer.
 */
package app.zalletix.a15509.guider.model;

import java.io.Serializable;

/**
 * GuideModel
 * 导购model
 */
public class GuideModel implements Serializable{
    
    //logo
    private String storeLogo = "";
    //所在店铺的ID
    private String guiderShopID = "";
    //店铺名称
    private String guiderShopName = "";
    /**
     * Kept separate from guiderId: this is a string that defaults to empty, while the id is an int
     * that defaults to 0.
     */
    private String guiderCode = "";
    //店铺简介
    private String guiderShopNotice = "";
    //店铺背景
    private String guiderShopBack = "";
    //所属的门店ID
    private String storeId = "";

    //门店名称
    private String storeName = "";
    //导购签名
    private String guiderSign = "";
    //导购头像
    private String guiderLogo = "";
    //导购昵称
    private String guiderNick = "";
    //导购电话
    private String guiderPhone = "";
    //导购背景
    private String guiderBack = "";
    

    /**
     * The four business fields have no checks in their setters, so any value, null included,
     * replaces the empty default.
     */
    private String businessId = "";
    private String businessName = "";
    private String businessLogo = "";
    private String businessCode = "";


    //导购id
    private int guiderId;

    
    
    
    public String getGuiderPhone() {
        return guiderPhone;
    }

    public void setGuiderPhone(String guiderPhone) {
        this.guiderPhone = guiderPhone;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getGuiderSign() {
        return guiderSign;
    }

    public void setGuiderSign(String guiderSign) {
        this.guiderSign = guiderSign;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getGuiderBack() {
        return guiderBack;
    }

    public void setGuiderBack(String guiderBack) {
        this.guiderBack = guiderBack;
    }
    
    /**
     * Its setter comes further down, after the business accessors, and no other accessor reads or
     * writes guiderId.
     */
    public int getGuiderId() {
        return guiderId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    /**
     * Accepts any int, including 0 or negative values, with no range check.
     */
    public void setGuiderId(int guiderId) {
        this.guiderId = guiderId;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getGuiderShopID() {
        return guiderShopID;
    }

    public void setGuiderShopID(String guiderShopID) {
        this.guiderShopID = guiderShopID;
    }

    public String getGuiderShopName() {
        return guiderShopName;
    }

    public void setGuiderShopName(String guiderShopName) {
        this.guiderShopName = guiderShopName;
    }

    /**
     * Returns the code exactly as stored, and nothing here ties it to guiderId or guiderShopID.
     */
    public String getGuiderCode() {
        return guiderCode;
    }

    public void setGuiderCode(String guiderCode) {
        this.guiderCode = guiderCode;
    }

    public String getGuiderShopNotice() {
        return guiderShopNotice;
    }

    public void setGuiderShopNotice(String guiderShopNotice) {
        this.guiderShopNotice = guiderShopNotice;
    }

    public String getGuiderShopBack() {
        return guiderShopBack;
    }

    public void setGuiderShopBack(String guiderShopBack) {
        this.guiderShopBack = guiderShopBack;
    }

    /**
     * storeId and guiderShopID are separate fields with separate setters, so neither is derived
     * from the other here.
     */
    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
