package com.android.wsldy.sdk.im;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.android.wsldy.common.AppSession;
import com.utils.PreferenceUtil;

import app.zalletix.a15509.App;
import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.UnreadCountEvent;

import java.util.List;

/**
 * Keeps AppSession.unreadCount, which the message badges show, at the IM unread total, and stores it
 * as the "UN_READ_COUNT" preference that the chat badges start from. When the total changes, it
 * also tells each guider's chat badge (UnreadCountEvent) and the message badges (MessageRefreshEvent).
 */
public class PushMessageListener implements IYWPushListener, IYWConversationUnreadChangeListener {

    @Override
    public void onPushMessage(YWConversation conversation, List<YWMessage> messages) {
        updateUnreadCount();
    }

    @Override
    public void onUnreadChange() {
        updateUnreadCount();
        IMManager manager = IMManager.getInstance();
        for (int guiderId : manager.getGuiderIds()) {
            EventBusHelper.post(new UnreadCountEvent(guiderId, manager.getGuideUnreadCount(guiderId)));
        }
        EventBusHelper.notifyMessageRead();
    }

    public void updateUnreadCount() {
        AppSession.unreadCount = IMManager.getInstance().getUnreadCount();
        PreferenceUtil.putInt(App.getContext(), "UN_READ_COUNT", AppSession.unreadCount);
    }
}
