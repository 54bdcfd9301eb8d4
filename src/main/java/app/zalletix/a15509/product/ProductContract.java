/*
 * Groups the presenter and view interfaces used by the product screens as nested types of one
 * class. Every method returns void, so results come back through the BaseCallBack object passed
 * in, never as a return value. ProDetailPresenter builds on ProBasePresenter and so also offers
 * setProductLikeStatus. CategoryPresenter, unlike the others, extends no base presenter type, and
 * ProSearchListView declares no methods.
 */
package app.zalletix.a15509.product;

import app.zalletix.a15509.product.model.ProDetailModel;
import app.zalletix.a15509.product.model.ProNationalModel;
import app.zalletix.a15509.product.model.ProPromotionListModel;
import app.zalletix.a15509.product.model.ProductGroupModel;

import com.base.mvp.BaseCallBack;
import com.base.mvp.Presenter;
import com.base.mvp.PresenterForList;
import com.remote.RequestParams;

import java.util.Map;

public class ProductContract {

    public interface ProBasePresenter extends Presenter {

        void setProductLikeStatus(RequestParams requestParams, BaseCallBack.SubmitCallback submitCallback);
    }


    public interface ProSearchListView {

    }

    public interface ProSearchPresenter extends PresenterForList {

        void getModularItemList(Map<String, String> parameter, BaseCallBack.LoadCallback<ProductGroupModel> loadCallback);

        void getCountryItemList(Map<String, String> parameter, BaseCallBack.LoadCallback<ProNationalModel> loadCallback);

        void getPromotionItemList(Map<String, String> parameter, BaseCallBack.LoadCallback<ProPromotionListModel> loadCallback);

    }

    public interface ProDetailPresenter extends ProBasePresenter {

        /**
         * Unlike the other loaders, this one takes a callback variant that also receives an error
         * code.
         */
        void getProductDetail(RequestParams requestParams, BaseCallBack.LoadCallbackByErrorCode<ProDetailModel> loadCallback);

        void buyNow(Map<String, String> parameter, BaseCallBack.SubmitCallback submitCallback);

    }

    public interface CategoryPresenter {

        void getProductCategoryData(RequestParams requestParams, BaseCallBack.LoadListCallback loadCallback);

        void getProductData(RequestParams requestParams, BaseCallBack.LoadListCallback loadCallback);
    }

}
