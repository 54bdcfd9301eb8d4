/*
 * Stand-in for the maker's shared model type com.model.BaseModel, which is not available. Written
 * from the banners, pictures and goods that use it.
 */
package com.model;

import java.io.Serializable;

/**
 * The common bean of banners, pictures and goods. The type picks where a banner leads, the link id
 * is the product, article or promotion it leads to, the url an H5 page.
 */
public class BaseModel implements Serializable {

    private int id;
    private int type;
    private int linkId;
    private int storeId;
    private String title;
    private String picUrl;
    private String url;
    private String content;
    protected double price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
