package app.zalletix.a15509.product.data;

import app.zalletix.a15509.product.model.ProDetailModel;
import app.zalletix.a15509.product.model.ProNationalModel;
import app.zalletix.a15509.product.model.ProPromotionListModel;
import app.zalletix.a15509.product.model.ProductGroupModel;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.Map;

/**
 * 商品数据接口类
 */

public interface ProductData extends BaseCallBack {
    /**
     * 获取二级分类商品列表
     * @param params 参数
     * @param callback 回调
     */
    void getProListByCateData(RequestParams params, BaseCallBack.LoadListCallback callback);


    /**
     * 获取分类商品列表
     * @param params 参数
     * @param callback 回调
     */
    void getCategoryListData(RequestParams params, BaseCallBack.LoadListCallback callback);


    /**
     * 获取商品列表
     * @param params 参数
     * @param callback 回调
     */
    void getProductListData(RequestParams params, BaseCallBack.LoadListCallback callback);

    /**
     * 提交收藏/取消
     * @param params 参数
     * @param callback 回调
     */
    void setProductLikeStatus(RequestParams params, SubmitCallback callback);

    /**
     * 获取商品详情数据
     * @param params 参数
     * @param callback 回调
     */
    void getProDetailData(RequestParams params, BaseCallBack.LoadCallbackByErrorCode<ProDetailModel> callback);

    /**
     * 立即购买
     * @param params
     * @param callback
     */
    void buyNow(Map<String, String> params, SubmitCallback callback);

    /**
     * 国家馆
     * @param params
     * @param callback
     */
    void getCountryItemList(Map<String, String> params, LoadCallback<ProNationalModel> callback);

    /**
     * 模块商品列表
     * @param params
     * @param callback
     */
    void getModularItemList(Map<String, String> params, LoadCallback<ProductGroupModel> callback);

    /**
     * 组合促销商品列表
     * @param params
     * @param callback
     */
    void getPromotionItemList(Map<String, String> params, LoadCallback<ProPromotionListModel> callback);
}
