/*
 * Implements the category presenter by forwarding each call, with its parameters and callback
 * unchanged, to a ProductDataProxy that wraps a RemoteProductData built from the given context.
 */
package app.zalletix.a15509.product.category;

import android.content.Context;
import android.support.annotation.NonNull;

import app.zalletix.a15509.product.ProductContract;
import app.zalletix.a15509.product.data.ProductDataProxy;
import app.zalletix.a15509.product.data.remote.RemoteProductData;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

public class CategoryDataPresenter implements ProductContract.CategoryPresenter {

    private ProductDataProxy dataSource;

    private Context context;

    public CategoryDataPresenter(@NonNull Context context) {
        this.context = context;
        // Each presenter builds its own proxy and remote source, so the activity and each fragment
        // end up with separate instances.
        dataSource = new ProductDataProxy(new RemoteProductData(context));
    }

    @Override
    public void getProductCategoryData(RequestParams requestParams, BaseCallBack.LoadListCallback loadCallback) {
        dataSource.getCategoryListData(requestParams, loadCallback);
    }

    @Override
    public void getProductData(RequestParams requestParams, BaseCallBack.LoadListCallback loadCallback) {
        // Same proxy, different query: this asks for the categories under a parent, which the
        // fragment shows as a grid.
        dataSource.getProListByCateData(requestParams, loadCallback);
    }

}
