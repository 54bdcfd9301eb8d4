/*
 * Holds what a page load needs: an id, a load type code, a URL, title, summary, picture, keyword,
 * and share and store details. Setters cover the first seven fields. The last three have only
 * getters.
 */
package com.android.wsldy.model;

import java.io.Serializable;

/**
 * What the web view page loads (its "catalog" extra); the load type picks the page.
 */
public class RequestParamsModel implements Serializable {

    private String id;
    /**
     * An int code that is 0 until setLoadType is called. The class puts no range on it.
     */
    private int loadType;
    private String loadUrl;
    private String titleString;
    private String summary;
    private String picUrl;
    private String keyWord;
    /**
     * showShare, store and storeId have no setters. A model filled only through this class's
     * setters therefore reports false, false and 0 for them.
     */
    private boolean showShare;
    private boolean store;
    /**
     * storeId is an int, while id above is a String, so callers cannot pass one where the other is
     * expected without converting.
     */
    private int storeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public String getTitleString() {
        return titleString;
    }

    public void setTitleString(String titleString) {
        this.titleString = titleString;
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

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public boolean isStore() {
        return store;
    }

    public int getStoreId() {
        return storeId;
    }
}
