package com.android.wsldy.sdk.im;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.android.wsldy.common.AppSession;

import java.util.List;

/**
 * Keeps AppSession.unreadCount, which the message badges show, at the IM unread total.
 */
public class PushMessageListener implements IYWPushListener {

    @Override
    public void onPushMessage(YWConversation conversation, List<YWMessage> messages) {
        updateUnreadCount();
    }

    public void updateUnreadCount() {
        AppSession.unreadCount = IMManager.getInstance().getUnreadCount();
    }
}
