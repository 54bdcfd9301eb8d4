/*
 * Declares the one call guider screens make: look up a guider from request parameters, with the
 * result handed back through a load callback.
 */
package app.zalletix.a15509.guider;

import app.zalletix.a15509.guider.model.GuideModel;

import com.base.mvp.BaseCallBack;

import java.util.Map;

/**
 * Presenter interface for guider lookups.
 */
public interface GuiderContract {

    /**
     * Results arrive through the callback, not as a return value.
     */
    interface Presenter {
        void getGuiderInfoByGuiderId(Map<String, String> map, BaseCallBack.LoadCallback<GuideModel> callback);
    }
}
