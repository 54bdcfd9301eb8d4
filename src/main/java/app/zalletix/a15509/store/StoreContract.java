/*
 * Groups the view and presenter interfaces of the store screens. It holds one set of view
 * callbacks for the home store fragment and presenters for news, store categories, store lists and
 * the home store. The news, category and list presenters take RequestParams together with a
 * BaseCallBack callback that receives the outcome. The home store presenter takes no callback
 * parameters, and it also implements OnceLocation.OnLocationListener so it can receive location
 * results.
 */
package app.zalletix.a15509.store;

import android.view.View;

import app.zalletix.a15509.store.model.HomeStoreModel;

import com.android.wsldy.common.OnceLocation;
import com.android.wsldy.response.ArticleListResult;
import com.base.mvp.BaseCallBack;
import com.base.mvp.BasePresenter;
import com.base.mvp.PresenterForList;
import com.remote.RequestParams;

public interface StoreContract {
    //view=====================================================
    interface HomeStoreFragmentView{
        void excuteLoadComplete(HomeStoreModel mHomeStoreModel, boolean isAppend);

        void loadFailed();

        void refreshComplete();

        void showEmptyView();

        void hideEmptyView();

        void hideShowLoding();

        void showHeadBar();

        void hideHeadBar();

        /**
         * Receives an already built View rather than data, so the caller decides what is shown.
         */
        void showDynamicView(View view);
    }

    interface NewsPresenter extends BasePresenter{
        /**
         * 消息列表
         */
        void getActiveInfomationList(RequestParams mRequestParams, final BaseCallBack.LoadCallback<ArticleListResult> articleListResultLoadCallback);

    }

    interface StoreCategoryPresenter extends PresenterForList{
        void getCategoryData(RequestParams mRequestParams, BaseCallBack.LoadListCallback mLoadListCallback);
    }

    interface StoreListPresenter extends PresenterForList{
        void getPreferentialData(RequestParams mRequestParams, BaseCallBack.LoadListCallback mLoadListCallback);
        void getApplyStoreData(RequestParams mRequestParams, BaseCallBack.LoadListCallback mLoadListCallback);
        /**
         * Takes a SubmitCallback rather than a list callback, unlike the two loaders above it.
         */
        void setIsAttentionStoreAction(RequestParams mRequestParams, BaseCallBack.SubmitCallback mSubmitCallback);
    }

    /**
     * As a location listener this presenter receives location results; stopLocation lets the
     * caller end that.
     */
    interface HomeStorePresenter extends OnceLocation.OnLocationListener,BasePresenter {

        void getHomeStoreDynamicData(RequestParams mRequestParams, boolean isAppend);

        void stopLocation();

        /**
         * Takes no parameters, unlike getHomeStoreDynamicData, which is given request params and
         * an append flag.
         */
        void getDynamicViewCacheData();
    }

}
