/*
 * Serializable base for one trading-area module: it carries layout numbers (ids, type, style,
 * height, width, scale) plus a raw JSON string, and turns that string into a typed list only when
 * asked. A subclass names the element class by overriding getInnerListClass, getInnerModelList
 * parses on first request, and canShow reports whether that list has any items.
 */
package app.zalletix.a15509.tradingarea.model;

import android.text.TextUtils;

import com.remote.JsonParser;

import java.io.Serializable;
import java.util.List;

/**
 * 商圈数据基础model
 */

public class TradingAreaBaseModel<T> implements Serializable {
    protected int recordId;
    protected int modularId;
    protected int modularType;
    protected int modularStyle;
    protected int modularHeight;
    protected int modularWidth;
    protected int modularScale;
    protected String modularDataList;
    protected List<T> modularList;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getModularId() {
        return modularId;
    }

    public void setModularId(int modularId) {
        this.modularId = modularId;
    }

    public int getModularType() {
        return modularType;
    }

    public void setModularType(int modularType) {
        this.modularType = modularType;
    }

    public int getModularStyle() {
        return modularStyle;
    }

    public void setModularStyle(int modularStyle) {
        this.modularStyle = modularStyle;
    }

    public String getModularDataList() {
        return modularDataList;
    }

    public int getModularHeight() {
        return modularHeight;
    }

    public void setModularHeight(int modularHeight) {
        this.modularHeight = modularHeight;
    }

    public int getModularWidth() {
        return modularWidth;
    }

    public void setModularWidth(int modularWidth) {
        this.modularWidth = modularWidth;
    }

    /**
     * Returns the int scale as text, so a scale of 0 comes back as "0"; the stored field stays an
     * int.
     */
    public String getModularScale() {
        return modularScale + "";
    }

    public void setModularScale(int modularScale) {
        this.modularScale = modularScale;
    }

    public void setModularDataList(String modularDataList) {
        this.modularDataList = modularDataList;
    }

    /**
     * 初始化内层数据
     */
    public void initInnerModelList() {
        // Parses only when a subclass supplies the element class and the JSON string is non-empty;
        // in this class getInnerListClass returns null, so here the list is always reset to null.
        if (getInnerListClass() != null && !TextUtils.isEmpty(modularDataList)) {
            JsonParser<T> jsonParser = new JsonParser<>();
            jsonParser.setMode(1);
            Class<T> clazz = getInnerListClass();
            modularList = jsonParser.parseArray(modularDataList, clazz);
        } else {
            modularList = null;
        }
    }

    /**
     * 获取内层数据，为空时初始化
     */
    public List<T> getInnerModelList() {
        // A null list triggers a parse on each call, so when parsing cannot happen (no class or
        // empty string) every call re-runs initInnerModelList and still returns null.
        if (modularList == null) {
            initInnerModelList();
        }
        return modularList;
    }

    /**
     * 获取内部类型
     */
    public Class<T> getInnerListClass() {
        return null;
    }

    public List<T> getModularList() {
        return modularList;
    }

    public void setModularList(List<T> modularList) {
        this.modularList = modularList;
    }

    /**
     * False for a null or empty list; the first of the two getInnerModelList calls may be the one
     * that parses the JSON.
     */
    public boolean canShow() {
        return getInnerModelList() != null && getInnerModelList().size() > 0;
    }
}
