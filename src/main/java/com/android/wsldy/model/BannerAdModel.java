package com.android.wsldy.model;

import java.io.Serializable;

/**
 * One advertisement picture of a banner module; the link id is a URL or the id it leads to.
 */
public class BannerAdModel implements Serializable {

    private int advertisementId;
    private int advertisementType;
    private String title;
    private String bannerUrl;
    private String linkId;
    private String content;
    private int storeId;
    private double price;

    public int getAdvertisementId() {
        return advertisementId;
    }

    public int getAdvertisementType() {
        return advertisementType;
    }

    public String getTitle() {
        return title;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getContent() {
        return content;
    }

    public int getStoreId() {
        return storeId;
    }

    public double getPrice() {
        return price;
    }
}
