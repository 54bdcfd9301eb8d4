/*
 * Forwards product requests from the list screens to a ProductData built on the remote source,
 * adding no logic of its own. Each method passes its parameters and callback through unchanged, so
 * results reach the caller only through that callback. getData returns a flat list with a total,
 * and the country, modular and promotion calls return typed models.
 */
package app.zalletix.a15509.product.productlist;

import android.content.Context;

import app.zalletix.a15509.product.ProductContract;
import app.zalletix.a15509.product.data.ProductData;
import app.zalletix.a15509.product.data.ProductDataProxy;
import app.zalletix.a15509.product.data.remote.RemoteProductData;
import app.zalletix.a15509.product.model.ProNationalModel;
import app.zalletix.a15509.product.model.ProPromotionListModel;
import app.zalletix.a15509.product.model.ProductGroupModel;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.Map;

/**
 * desc 商品搜索,分类商品列表,版块中商品列表类的Presenter
 */

public class ProductListPresenter implements ProductContract.ProBasePresenter, ProductContract.ProSearchPresenter{

    private ProductData productData;
    private Context context;

    public ProductListPresenter(Context context){
        this.context = context;
        // Every presenter gets its own proxy over a RemoteProductData tied to the given context,
        // so each screen that creates one holds its own data chain.
        productData = new ProductDataProxy(new RemoteProductData(context));
    }

    @Override
    public void setProductLikeStatus(RequestParams params, BaseCallBack.SubmitCallback submitCallback) {
        productData.setProductLikeStatus(params,submitCallback);
    }

    /**
     * Used by ProductListFragment, whose callback receives the rows and the total row count.
     */
    @Override
    public void getData(RequestParams params, BaseCallBack.LoadListCallback loadListCallback) {
        productData.getProductListData(params,loadListCallback);
    }

    @Override
    public void getCountryItemList(Map<String, String> params, BaseCallBack.LoadCallback<ProNationalModel> loadCallback) {
        productData.getCountryItemList(params,loadCallback);
    }

    @Override
    public void getModularItemList(Map<String, String> params, BaseCallBack.LoadCallback<ProductGroupModel> loadCallback) {
        productData.getModularItemList(params,loadCallback);
    }

    @Override
    public void getPromotionItemList(Map<String, String> params, BaseCallBack.LoadCallback<ProPromotionListModel> loadCallback) {
        productData.getPromotionItemList(params,loadCallback);
    }
}
