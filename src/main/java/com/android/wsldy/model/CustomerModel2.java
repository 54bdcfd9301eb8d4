package com.android.wsldy.model;

import app.zalletix.a15509.guider.model.GuideModel;

/**
 * Customer and session holder. Most string fields start as "" rather than null, so toString never
 * prints "null" for them; extraInfo and guideModel have no initializer and start as null.
 */
public class CustomerModel2 {

    private int userId;
    private int customerId;
    private String shopId = "", usernick = "", topUserId = "", name = "", mobile = "", gender = "",
                    refreshToken = "", accessToken = "", code = "demoshop", session = "";
    private int businessActive;
    private int guiderActive;
    private String logoUrl = "";
    private GuideModel guideModel;

    private String authenticated = "";
    private String shopFrom = "";
    private String province = "";
    private String city = "";
    private String area = "";
    private String tmallShopName = "";
    private String customerName = "";
    private String customerLogo = "";
    /**
     * A string flag that starts as "0", not a boolean.
     */
    private String isShareTips = "0";
    private String password = "";
    private String appLogo = "";

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    private String extraInfo;

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setBusinessActive(int businessActive) {
        this.businessActive = businessActive;
    }

    public void setGuiderActive(int guiderActive) {
        this.guiderActive = guiderActive;
    }

    public void setGuideModel(GuideModel guideModel) {
        this.guideModel = guideModel;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }

    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }

    /**
     * Includes refreshToken, accessToken, session and password in full. extraInfo is not part of
     * this text, and the label reads "CustomerModel".
     */
    @Override
    public String toString() {
        return "CustomerModel [userid=" + userId + ", shopid=" + shopId + ", usernick=" + usernick
                        + ", topuserid=" + topUserId + ", name=" + name + ", mobile=" + mobile
                        + ", gender=" + gender + ", refreshtoken=" + refreshToken
                        + ", accesstoken=" + accessToken + ", code=" + code + ", session=" + session
                        + ", logourl=" + logoUrl + ", authenticated=" + authenticated
                        + ", shopFrom=" + shopFrom + ", provice=" + province + ", city=" + city
                        + ", area=" + area + ", tmallShopName=" + tmallShopName + ", customerId="
                        + customerId + ", customerName=" + customerName + ", customerLogo="
                        + customerLogo + ", isShareTips=" + isShareTips + ", password=" + password
                        + ", appLogo=" + appLogo + ", guideModel=" + guideModel
                        + ", isBusinessActive=" + businessActive + ", isGuiderActive=" + guiderActive
                        + "]";
    }
}
