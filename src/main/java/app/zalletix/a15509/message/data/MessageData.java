/*
 * Data-layer contract for the message screens: each call takes request parameters and hands its
 * outcome to a BaseCallBack callback instead of returning it. The unread count takes a plain map,
 * while the list, clear and detail calls take RequestParams.
 */
package app.zalletix.a15509.message.data;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import java.util.Map;

import org.json.JSONObject;

public interface MessageData extends BaseCallBack {

    void getGetUnReadMessageNum(Map<String, String> params, final BaseCallBack.LoadCallback<Integer> loadDataCallback);

    void getSystemNoticeData(RequestParams params, final BaseCallBack.LoadListCallback callback);

    void getCommentReplyData(RequestParams params, final LoadListCallback callback);

    void clearSysMsgData(RequestParams requestParams, final BaseCallBack.SubmitCallback callback);

    /**
     * 系统消息详情
     */
    void getCustomerMessageDetail(RequestParams requestParams, final BaseCallBack.LoadCallback<JSONObject> loadDataCallback);
}
