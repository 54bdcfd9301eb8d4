/*
 * Store-list presenter that passes each call straight to a StoreData, built in the constructor as
 * a StoreDataWrapper around a StoreDataSource, with the caller's params and callback unchanged.
 * Only the follow action is gated: it runs only after LoginGuard.ensureLoggedIn accepts the
 * context, so that context must be a BaseAppCompatActivity.
 */
package app.zalletix.a15509.store.storelist;

import android.content.Context;

import app.zalletix.a15509.store.StoreContract;
import app.zalletix.a15509.store.data.StoreData;
import app.zalletix.a15509.store.data.StoreDataWrapper;
import app.zalletix.a15509.store.data.source.StoreDataSource;

import com.android.wsldy.util.LoginGuard;
import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

public class StoreListPresenterImpl implements StoreContract.StoreListPresenter {
    private Context context;
    private StoreData storeData;

    public StoreListPresenterImpl(Context context) {
        this.context = context;
        storeData = new StoreDataWrapper(new StoreDataSource(context));
    }

    @Override
    public void getData(RequestParams params, BaseCallBack.LoadListCallback loadListCallback) {
        storeData.getStoreListData(params, loadListCallback);
    }

    @Override
    public void getPreferentialData(RequestParams param, BaseCallBack.LoadListCallback loadListCallback) {
        storeData.getStorePreferentialListData(param, loadListCallback);
    }

    @Override
    public void setIsAttentionStoreAction(RequestParams param, BaseCallBack.SubmitCallback loadListCallback) {
        // When the guard returns false, no request is made and the callback is never called. The
        // cast throws ClassCastException if the presenter was built with a context that is not a
        // BaseAppCompatActivity.
        if (LoginGuard.ensureLoggedIn((BaseAppCompatActivity) context)) {
            storeData.setIsAttentionStoreData(param, loadListCallback);
        }
    }

    @Override
    public void getApplyStoreData(RequestParams params, BaseCallBack.LoadListCallback callback) {
        storeData.getApplyStoreData(params, callback);
    }


}
