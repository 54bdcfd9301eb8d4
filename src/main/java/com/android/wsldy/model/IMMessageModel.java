/*
 * Serializable bean with a getter and setter per field for a custom chat message. The type value
 * picks one of the kinds in the class comment, and this class leaves it to callers to decide which
 * other fields matter for each type.
 */
package com.android.wsldy.model;

import java.io.Serializable;

/**
 * A custom chat message: type 0 coupon, 1 voucher, 2 article, 3 goods, 4 text, 5 image, 6 goods
 * looked at.
 */
public class IMMessageModel implements Serializable {

    private int type;
    private int id;
    /**
     * itemType is separate from type, and this class sets no link between them.
     */
    private int itemType;
    private String recordId;
    private String title;
    private String picUrl;
    /**
     * price is a string, so it keeps its text formatting as given and no calculation is done here.
     */
    private String price;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
