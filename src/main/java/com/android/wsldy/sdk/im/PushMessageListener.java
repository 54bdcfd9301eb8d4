package com.android.wsldy.sdk.im;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.android.wsldy.common.AppSession;
import com.utils.PreferenceUtil;

import app.zalletix.a15509.App;

import java.util.List;

/**
 * Keeps AppSession.unreadCount, which the message badges show, at the IM unread total, and stores it
 * as the "UN_READ_COUNT" preference that the chat badges start from.
 */
public class PushMessageListener implements IYWPushListener {

    @Override
    public void onPushMessage(YWConversation conversation, List<YWMessage> messages) {
        updateUnreadCount();
    }

    public void updateUnreadCount() {
        AppSession.unreadCount = IMManager.getInstance().getUnreadCount();
        PreferenceUtil.putInt(App.getContext(), "UN_READ_COUNT", AppSession.unreadCount);
    }
}
