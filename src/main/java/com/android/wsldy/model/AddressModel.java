/*
 * Holds one delivery address as plain fields with a getter and setter for each and no logic of its
 * own. Being Serializable, it can be put whole into an Intent extra or a Bundle. Renaming or
 * retyping a field changes its serialized form.
 */
package com.android.wsldy.model;

import java.io.Serializable;

/**
 * A delivery address of the customer; passed between the address screens.
 */
public class AddressModel implements Serializable {

    /**
     * When no id has been set, this stays at the int default of zero.
     */
    private int deliveryId;
    private String receiverName;
    private String receiverMobile;
    /**
     * Province, city and region each come as a code and a name. Nothing here ties a code to its
     * name, and each is set on its own.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String regionCode;
    private String regionName;
    /**
     * The spelling detailAdress is repeated in its getter and setter names, so renaming the field
     * means renaming them too.
     */
    private String detailAdress;
    /**
     * This is an int, not a boolean, and nothing here limits it to 0 or 1.
     */
    private int isDefault;
    /**
     * This flag sits next to realName, cardNo and the two card pictures, and the class checks none
     * of them against the others.
     */
    private int isCrossBorderBusiness;
    private String realName;
    private String cardNo;
    /**
     * The two card pictures are held as plain strings, and this class does not check or load them.
     */
    private String cardPositivePic;
    private String cardNativePic;
    /**
     * Set on the address list while picking addresses to delete.
     */
    private int isSelected;

    public int getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(int deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getDetailAdress() {
        return detailAdress;
    }

    public void setDetailAdress(String detailAdress) {
        this.detailAdress = detailAdress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsCrossBorderBusiness() {
        return isCrossBorderBusiness;
    }

    public void setIsCrossBorderBusiness(int isCrossBorderBusiness) {
        this.isCrossBorderBusiness = isCrossBorderBusiness;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPositivePic() {
        return cardPositivePic;
    }

    public void setCardPositivePic(String cardPositivePic) {
        this.cardPositivePic = cardPositivePic;
    }

    public String getCardNativePic() {
        return cardNativePic;
    }

    public void setCardNativePic(String cardNativePic) {
        this.cardNativePic = cardNativePic;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
