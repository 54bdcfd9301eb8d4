/*
 * Holds the logged-in customer's identity, tokens, shop and profile fields, plus the linked
 * guider, as one serializable object. Setters and getters cover only some fields; the rest keep
 * their start values unless filled some other way, such as deserialization. toString joins most
 * fields into one bracketed line, with lowercase labels for several of them.
 */
package app.zalletix.a15509.customer.model;

import app.zalletix.a15509.guider.model.GuideModel;

/**
 * Customer and session holder. Most string fields start as "" rather than null, so toString never
 * prints "null" for them; extraInfo and guideModel have no initializer and start as null.
 */
public class CustomerModel implements java.io.Serializable {

    private int userId;
    private int customerId;
    /**
     * code is the one string in this declaration with a non-empty start, "demoshop"; the others
     * begin as "".
     */
    private String shopId = "", usernick = "", topUserId = "", name = "", mobile = "", gender = "",
                    refreshToken = "", accessToken = "", code = "demoshop", session = "";
    /**
     * businessActive and guiderActive are int flags; toString labels them isBusinessActive and
     * isGuiderActive.
     */
    private int businessActive;
    private int guiderActive;
    private String logoUrl = "";
    /**
     * Filled only through setGuideModel here; toString prints it through GuideModel's own
     * toString, or as "null" when unset.
     */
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
    private String registerTime = "";
    private int registerType;
    private String nickName = "";
    /**
     * isExistIMAccount has a getter but no setter in this class, so it reads 0 unless filled some
     * other way.
     */
    private int isExistIMAccount;
    /**
     * h5Domain also has only a getter, so it stays "" unless filled some other way.
     */
    private String h5Domain = "";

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
     * customerId is separate from userId; only customerId has accessors here, while userId appears
     * only in toString.
     */
    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public GuideModel getGuideModel() {
        return guideModel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIsExistIMAccount() {
        return isExistIMAccount;
    }

    public String getH5Domain() {
        return h5Domain;
    }

    /**
     * Includes refreshToken, accessToken, session and password in full. extraInfo is not part of
     * this text, and the label reads "CustomerModel".
     */
    @Override
    public String toString() {
        // Concatenation writes any null field as "null"; with the empty-string starts this happens
        // only for guideModel or for a string a setter set to null, e.g. setMobile(null) gives
        // "mobile=null".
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
