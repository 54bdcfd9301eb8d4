/*
 * Declares how guider details are fetched: by a parameter map, with results delivered
 * asynchronously through a load callback.
 */
package app.zalletix.a15509.guider.data;

import app.zalletix.a15509.guider.model.GuideModel;

import com.base.mvp.BaseCallBack;

import java.util.Map;

public interface GuiderDataSourse {
    void getGuiderInfoByGuiderId(Map<String,String>map,BaseCallBack.LoadCallback<GuideModel> callback);
}
