/*
 * Holds one store's identity, address, contact details, position, distance and picture URLs.
 * storeId is a String.
 */
package com.android.wsldy.model;

import java.io.Serializable;

/**
 * A store of the brand with its address, place and pictures.
 */
public class SubbranchInfoModel implements Serializable {

    private String storeId;
    private String tmallShopId;
    private String storeNo;
    private String storeName;
    private String address;
    private String city;
    private String areaCode;
    private String telephone;
    private String saleActivity;
    /**
     * lat, lng and distance are doubles starting at 0.0. A store whose position was never set
     * reads as being at (0, 0) with distance 0.
     */
    private double lat;
    private double lng;
    private double distance;
    private String[] picUrl;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * tmallShopId, storeNo, areaCode and saleActivity have setters but no getters. Values written
     * to them can't be read back through this class.
     */
    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setSaleActivity(String saleActivity) {
        this.saleActivity = saleActivity;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String[] getPicUrl() {
        return picUrl;
    }

    /**
     * Keeps the caller's array reference, and getPicUrl hands back that same array. Changing an
     * element on either side changes it for both, and null is accepted as is.
     */
    public void setPicUrl(String[] picUrl) {
        this.picUrl = picUrl;
    }
}
