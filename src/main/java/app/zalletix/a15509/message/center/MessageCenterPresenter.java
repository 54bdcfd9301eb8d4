/*
 * Passes unread-message count requests straight to a message data implementation built from the
 * context, adding no logic of its own.
 */
package app.zalletix.a15509.message.center;

import android.content.Context;

import app.zalletix.a15509.message.MessageContract;
import app.zalletix.a15509.message.data.MessageData;
import app.zalletix.a15509.message.data.remote.MessageDataImpl;

import com.base.mvp.BaseCallBack;

import java.util.Map;

public class MessageCenterPresenter implements MessageContract.PresenterForMsgCenter {

    private MessageData messageData;

    public MessageCenterPresenter(Context context) {
        messageData = new MessageDataImpl(context);
    }

    @Override
    public void getGetUnReadMessageNum(Map<String, String> params, BaseCallBack.LoadCallback<Integer> callBack) {
        // The count arrives through the same callback the caller supplied.
        messageData.getGetUnReadMessageNum(params, callBack);
    }
}
