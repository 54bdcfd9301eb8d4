/*
 * Groups the message-center and system-message presenter contracts as nested interfaces. Requests
 * go in as params, and results come back through BaseCallBack list, load or submit callbacks.
 */
package app.zalletix.a15509.message;

import com.base.mvp.BaseCallBack;
import com.base.mvp.BasePresenter;
import com.remote.RequestParams;

import java.util.Map;

import org.json.JSONObject;

public class MessageContract {

    public interface PresenterForMsgCenter {
        void getGetUnReadMessageNum(Map<String, String> params, BaseCallBack.LoadCallback<Integer> callBack);
    }

    public interface PresenterForSystem extends BasePresenter {
        void getSystemNoticeData(RequestParams params, BaseCallBack.LoadListCallback callBack);

        void getCommentReplyData(RequestParams params, BaseCallBack.LoadListCallback callBack);

        void clearSysMsgData(RequestParams params, BaseCallBack.SubmitCallback callBack);

        void getCustomerMessageDetail(RequestParams params, BaseCallBack.LoadCallback<JSONObject> callback);
    }

    /**
     * Declares no methods, so its implementers need provide nothing.
     */
    public interface ViewForCommentReply {

    }
}
