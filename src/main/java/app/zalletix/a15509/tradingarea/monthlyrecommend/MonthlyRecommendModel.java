/*
 * Model for the monthly recommended-stores module: it adds a title and a show-more flag to the
 * base module and names SalerModel as the element type, so the base class parses its JSON string
 * into a list of stores. A Builder fills it field by field or straight from a fastjson JSONObject,
 * and build passes the collected values to the private constructor.
 */
package app.zalletix.a15509.tradingarea.monthlyrecommend;

import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class MonthlyRecommendModel extends TradingAreaBaseModel<SalerModel> implements Serializable {
    /**
     * Stays -1 until set; the views show the "more" link only for 1, so this default hides it.
     */
    protected int isShowMore = -1;
    protected String modularTitle;

    public MonthlyRecommendModel() {
    }

    /**
     * The builder carries no height, width, scale or show-more value, so those keep their
     * defaults: 0 for the ints and -1 for isShowMore.
     */
    private MonthlyRecommendModel(Builder builder) {
        setRecordId(builder.recordId);
        setModularId(builder.modularId);
        setModularType(builder.modularType);
        setModularStyle(builder.modularStyle);
        setModularDataList(builder.modularDataList);
        setModularTitle(builder.modularTitle);
    }

    public int getIsShowMore() {
        return isShowMore;
    }

    public void setIsShowMore(int isShowMore) {
        this.isShowMore = isShowMore;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * getIntValue yields 0 for a missing key and getString yields null, so an absent
     * modularDataList leaves the store list unparsed and canShow false.
     */
    public static final Builder newBuilder(JSONObject source) {
        return newBuilder()
                .withRecordId(source.getIntValue("recordId"))
                .withModularId(source.getIntValue("modularId"))
                .withModularType(source.getIntValue("modularType"))
                .withModularStyle(source.getIntValue("modularStyle"))
                .withModularTitle(source.getString("modularTitle"))
                .withModularDataList(source.getString("modularDataList"));
    }

    public String getModularTitle() {
        return modularTitle;
    }

    public void setModularTitle(String modularTitle) {
        this.modularTitle = modularTitle;
    }

    @Override
    public Class<SalerModel> getInnerListClass() {
        // Turns on parsing in the base class, whose own version of this method returns null.
        return SalerModel.class;
    }

    public List<SalerModel> getmRecommendSalerList() {
        return getInnerModelList();
    }


    public static final class Builder {
        private int recordId;
        private int modularId;
        private int modularType;
        private int modularStyle;
        private String modularDataList;
        private String modularTitle;


        private Builder() {
        }

        public Builder withRecordId(int val) {
            recordId = val;
            return this;
        }

        public Builder withModularId(int val) {
            modularId = val;
            return this;
        }

        public Builder withModularType(int val) {
            modularType = val;
            return this;
        }

        public Builder withModularStyle(int val) {
            modularStyle = val;
            return this;
        }

        public Builder withModularDataList(String val) {
            modularDataList = val;
            return this;
        }

        public Builder withModularTitle(String title) {
            modularTitle = title;
            return this;
        }

        public MonthlyRecommendModel build() {
            return new MonthlyRecommendModel(this);
        }

    }
}
