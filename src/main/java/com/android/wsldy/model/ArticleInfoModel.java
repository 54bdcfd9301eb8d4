/*
 * Serializable bean for an article or store activity, with a getter and setter for most fields.
 * The creation time, the start and end times and the type are kept as strings exactly as received,
 * and no parsing happens here.
 */
package com.android.wsldy.model;

import java.io.Serializable;

/**
 * An article or store activity shown in an article page.
 */
public class ArticleInfoModel implements Serializable {

    private int articleId;
    private String title;
    private String summary;
    private String picUrl;
    /**
     * These are strings, so any date ordering or comparison needs parsing outside this class.
     */
    private String created;
    private String type;
    private String itemWikipediaType;
    private String startTime;
    private String endTime;
    private String storeNameList;
    /**
     * An int status code whose values this class does not interpret.
     */
    private int activeStatus;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItemWikipediaType(String itemWikipediaType) {
        this.itemWikipediaType = itemWikipediaType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStoreNameList() {
        return storeNameList;
    }

    public void setStoreNameList(String storeNameList) {
        this.storeNameList = storeNameList;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    /**
     * This forwards to setTitle, so both spellings fill the same title field.
     */
    public void setTitile(String title) {
        setTitle(title);
    }
}
