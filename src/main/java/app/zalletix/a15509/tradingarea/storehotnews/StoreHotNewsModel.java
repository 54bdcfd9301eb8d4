/*
 * Model for the hot-news row; its inner list entries are parsed as ArticleInfoModel.
 */
package app.zalletix.a15509.tradingarea.storehotnews;

import app.zalletix.a15509.tradingarea.model.TradingAreaBaseModel;

import com.android.wsldy.model.ArticleInfoModel;

public class StoreHotNewsModel extends TradingAreaBaseModel<ArticleInfoModel>{

    @Override

    public Class<ArticleInfoModel> getInnerListClass() {
        return ArticleInfoModel.class;
    }
}
