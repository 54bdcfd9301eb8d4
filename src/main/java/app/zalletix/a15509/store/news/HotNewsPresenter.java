/*
 * Forwards the store news list request to StoreData. The constructor wraps a StoreDataSource built
 * from the given context in a StoreDataWrapper. getActiveInfomationList passes params and callback
 * straight through, so results reach the callback supplied by HotNewsActivity.getData.
 */
package app.zalletix.a15509.store.news;

import android.content.Context;

import app.zalletix.a15509.store.StoreContract;
import app.zalletix.a15509.store.data.StoreData;
import app.zalletix.a15509.store.data.StoreDataWrapper;
import app.zalletix.a15509.store.data.source.StoreDataSource;

import com.android.wsldy.response.ArticleListResult;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

/**
 * @ClassName: HotNewsPresenter
 * @Function: 门店热讯
 */

public class HotNewsPresenter implements StoreContract.NewsPresenter {

    private StoreData storeData;

    public HotNewsPresenter(Context context) {
        storeData = new StoreDataWrapper(new StoreDataSource(context));
    }

    @Override
    public void getActiveInfomationList(RequestParams params, BaseCallBack.LoadCallback<ArticleListResult> callback) {
        storeData.getActiveInfomationList(params, callback);
    }
}
