/*
 * Forwards every ProductData call, with the same params and callback, to the delegate given at
 * construction and adds no logic of its own. Results, failures and callback timing are therefore
 * whatever the delegate provides. Callers can depend on the ProductData interface while the
 * delegate behind it is swapped.
 */
package app.zalletix.a15509.product.data;

import android.support.annotation.NonNull;

import app.zalletix.a15509.product.model.ProDetailModel;
import app.zalletix.a15509.product.model.ProNationalModel;
import app.zalletix.a15509.product.model.ProPromotionListModel;
import app.zalletix.a15509.product.model.ProductGroupModel;

import com.remote.RequestParams;

import java.util.Map;

/**
 * 商品数据代理类
 */

public class ProductDataProxy implements ProductData {
    private ProductData delegate;

    public ProductDataProxy(@NonNull ProductData delegate) {
        this.delegate = delegate;
    }

    @Override
    public void getProListByCateData(RequestParams params, LoadListCallback callback) {
        delegate.getProListByCateData(params, callback);
    }

    @Override
    public void getCategoryListData(RequestParams params, LoadListCallback callback) {
        delegate.getCategoryListData(params, callback);
    }

    @Override
    public void getProductListData(RequestParams params, LoadListCallback callback) {
        delegate.getProductListData(params, callback);
    }

    @Override
    public void setProductLikeStatus(RequestParams params, SubmitCallback callback) {
        delegate.setProductLikeStatus(params, callback);
    }

    @Override
    public void getProDetailData(RequestParams params, LoadCallbackByErrorCode<ProDetailModel> callback) {
        delegate.getProDetailData(params, callback);
    }

    /**
     * buyNow and the three list methods below take a plain Map rather than RequestParams, as the
     * interface declares, and pass it on as is.
     */
    @Override
    public void buyNow(Map<String, String> params, SubmitCallback callback) {
        delegate.buyNow(params, callback);
    }

    @Override
    public void getCountryItemList(Map<String, String> params, LoadCallback<ProNationalModel> callback) {
        delegate.getCountryItemList(params, callback);
    }

    @Override
    public void getModularItemList(Map<String, String> params, LoadCallback<ProductGroupModel> callback) {
        delegate.getModularItemList(params, callback);
    }

    @Override
    public void getPromotionItemList(Map<String, String> params, LoadCallback<ProPromotionListModel> callback) {
        delegate.getPromotionItemList(params, callback);
    }
}
