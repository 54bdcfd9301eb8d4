// Stand-in for Alibaba OpenIM (not served): the user's conversations (none reach this stand-in) and push listeners.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWPushListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWConversationService {

    private final List<YWConversation> conversations = new CopyOnWriteArrayList<YWConversation>();
    private final List<IYWPushListener> pushListeners = new CopyOnWriteArrayList<IYWPushListener>();

    public List<YWConversation> getConversationList() {
        return new ArrayList<YWConversation>(conversations);
    }

    public void deleteConversation(YWConversation conversation) {
        conversations.remove(conversation);
    }

    public int getAllUnreadCount() {
        int count = 0;
        for (YWConversation c : conversations) {
            count += c.getUnreadCount();
        }
        return count;
    }

    public void addPushListener(IYWPushListener listener) {
        if (listener != null && !pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    public void removePushListener(IYWPushListener listener) {
        pushListeners.remove(listener);
    }

    public void removeAllPushListeners() {
        pushListeners.clear();
    }
}
