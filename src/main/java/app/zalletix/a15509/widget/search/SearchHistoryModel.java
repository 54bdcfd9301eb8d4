/*
 * Plain Serializable record of one past search: its text, type, customer id, time string and
 * placeholder, plus an id. Each field is read and written through getters and setters, with no
 * checks or defaults beyond Java's zero and null.
 */
package app.zalletix.a15509.widget.search;

import java.io.Serializable;

/**
 * 搜索历史记录
 */

public class SearchHistoryModel implements Serializable {
    private int id;
    private String mSearchTime;
    private int mSearchType;
    /**
     * getSearchText is what SeachTitleView shows in a history row and puts back into the search
     * box on tap.
     */
    private String mSearchText;
    private int mCustomerId;
    private String mPlaceholder;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSearchTime() {
        return mSearchTime;
    }

    public void setSearchTime(String mSearchTime) {
        this.mSearchTime = mSearchTime;
    }

    public int getSearchType() {
        return mSearchType;
    }

    public void setSearchType(int mSearchType) {
        this.mSearchType = mSearchType;
    }

    public String getSearchText() {
        return mSearchText;
    }

    public void setSearchText(String mSearchText) {
        this.mSearchText = mSearchText;
    }

    public int getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(int mCustomerId) {
        this.mCustomerId = mCustomerId;
    }

    public String getPlaceholder() {
        return mPlaceholder;
    }

    public void setPlaceholder(String mPlaceholder) {
        this.mPlaceholder = mPlaceholder;
    }
}
