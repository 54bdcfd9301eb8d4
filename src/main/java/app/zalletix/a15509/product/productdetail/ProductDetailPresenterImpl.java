/*
 * Product detail presenter that hands each request straight to a data proxy. Each of the three
 * contract methods passes its arguments unchanged to the matching ProductDataProxy call, and
 * results reach the caller only through the callback it supplies. No state is shared between calls
 * apart from the proxy built in the constructor.
 */
package app.zalletix.a15509.product.productdetail;

import android.content.Context;
import android.support.annotation.NonNull;

import app.zalletix.a15509.product.ProductContract;
import app.zalletix.a15509.product.data.ProductDataProxy;
import app.zalletix.a15509.product.data.remote.RemoteProductData;
import app.zalletix.a15509.product.model.ProDetailModel;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.Map;

/**
 * 描    述：商品详情数据获取
 */

public class ProductDetailPresenterImpl implements ProductContract.ProDetailPresenter {

    private Context context;
    private ProductDataProxy dataSource;

    public ProductDetailPresenterImpl(@NonNull Context context) {
        this.context=context;
        // The proxy wraps a RemoteProductData created with the same context, so each detail,
        // buy-now and like-status request goes through that remote source.
        this.dataSource=new ProductDataProxy(new RemoteProductData(context));
    }


    @Override
    public void getProductDetail(RequestParams requestParams, BaseCallBack.LoadCallbackByErrorCode<ProDetailModel> loadCallback) {
        // The callback receives the ProDetailModel result or an error code; this presenter does
        // not inspect either.
        dataSource.getProDetailData(requestParams, loadCallback);
    }

    @Override
    public void buyNow(Map<String, String> resp, BaseCallBack.SubmitCallback submitCallback) {
        dataSource.buyNow(resp, submitCallback);
    }

    @Override
    public void setProductLikeStatus(RequestParams requestParams, BaseCallBack.SubmitCallback submitCallback) {
        dataSource.setProductLikeStatus(requestParams, submitCallback);
    }


}
