/*
 * Forwards each system-message request unchanged to a MessageDataImpl built from the given
 * Context. The caller's params and callback pass straight through, so results arrive on that
 * callback.
 */
package app.zalletix.a15509.message.system;

import android.content.Context;

import app.zalletix.a15509.message.MessageContract;
import app.zalletix.a15509.message.data.MessageData;
import app.zalletix.a15509.message.data.remote.MessageDataImpl;

import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;

import org.json.JSONObject;

/**
 *系统消息
 */
public class SystemNoticePresenter implements MessageContract.PresenterForSystem {

    /**
     * The presenter's only state, created once in the constructor.
     */
    private MessageData messageData;

    public SystemNoticePresenter(Context context) {
        messageData = new MessageDataImpl(context);
    }

    /**
     * 获取系统消息
     */
    @Override
    public void getSystemNoticeData(RequestParams params,BaseCallBack.LoadListCallback onLoadListCallback) {
        // Paging and customer id come entirely from params, and the presenter adds nothing.
        messageData.getSystemNoticeData(params,onLoadListCallback);
    }

    /**
     * 获取评论回复消息
     */
    @Override
    public void getCommentReplyData(RequestParams params, BaseCallBack.LoadListCallback onLoadListCallback) {
        messageData.getCommentReplyData(params,onLoadListCallback);
    }

    /**
     * 清空系统消息
     */
    @Override
    public void clearSysMsgData(RequestParams params, BaseCallBack.SubmitCallback onSubmitCallback) {
        messageData.clearSysMsgData(params,onSubmitCallback);
    }

    @Override
    public void getCustomerMessageDetail(RequestParams params, BaseCallBack.LoadCallback<JSONObject> loadCallback) {
        // Returns a single detail result as a JSONObject through LoadCallback, not a list.
        messageData.getCustomerMessageDetail(params,loadCallback);
    }
}
