/*
 * Stand-in for Alibaba OpenIM (not served): one user's conversations, one per other user, and the
 * listeners that hear messages pushed into them (push listeners), a change of the unread total
 * (unread listeners) or any change to them (the stand-in's pages).
 */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWPushListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWConversationService {

    private final String userId;
    private final List<YWP2PConversation> conversations = new CopyOnWriteArrayList<YWP2PConversation>();
    private final List<IYWPushListener> pushListeners = new CopyOnWriteArrayList<IYWPushListener>();
    private final List<IYWConversationUnreadChangeListener> unreadListeners =
            new CopyOnWriteArrayList<IYWConversationUnreadChangeListener>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<Runnable>();
    private int unreadTotal;

    public YWConversationService(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public List<YWConversation> getConversationList() {
        return new ArrayList<YWConversation>(conversations);
    }

    /** The conversation with that user, made when there is none yet. */
    public synchronized YWP2PConversation getConversation(String otherUserId) {
        for (YWP2PConversation c : conversations) {
            if (otherUserId.equals(((YWP2PConversationBody) c.getConversationBody()).getContact().getUserId())) {
                return c;
            }
        }
        YWP2PConversation c = new YWP2PConversation(this, otherUserId);
        conversations.add(0, c);
        return c;
    }

    public void deleteConversation(YWConversation conversation) {
        conversations.remove(conversation);
        changed();
    }

    /** A message from another user lands in the conversation with that user. */
    public void receive(YWMessage message) {
        YWP2PConversation conversation = getConversation(message.getAuthorUserId());
        conversation.add(message, true);
        for (IYWPushListener listener : pushListeners) {
            listener.onPushMessage(conversation, Collections.singletonList(message));
        }
        changed();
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

    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        if (listener != null && !unreadListeners.contains(listener)) {
            unreadListeners.add(listener);
        }
    }

    public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        unreadListeners.remove(listener);
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /** Tells the pages, and the unread listeners when the unread total is no longer what it was. */
    void changed() {
        for (Runnable listener : changeListeners) {
            listener.run();
        }
        int total = getAllUnreadCount();
        if (total != unreadTotal) {
            unreadTotal = total;
            for (IYWConversationUnreadChangeListener listener : unreadListeners) {
                listener.onUnreadChange();
            }
        }
    }

    /** Drops every conversation (the store's reset). */
    public void clear() {
        conversations.clear();
        changed();
    }
}
