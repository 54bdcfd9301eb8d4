/*
 * Stand-in for Alibaba OpenIM (not served): the one-to-one conversation of the service's user with
 * another user. It keeps the messages both sides sent, the unread count (none while a chat page
 * shows it) and the latest message; its sender signs a message with the service's user and hands
 * it to the IM server's stand-in (MessageStore).
 */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.MessageStore;
import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.List;

public class YWP2PConversation implements YWConversation {

    private final YWConversationService service;
    private final IYWContact contact;
    private final List<YWMessage> messages = new ArrayList<YWMessage>();
    private int unreadCount;
    private long latestTime;
    private String latestContent = "";
    private boolean open;

    YWP2PConversation(YWConversationService service, final String otherUserId) {
        this.service = service;
        this.contact = new IYWContact() {
            @Override
            public String getUserId() {
                return otherUserId;
            }
        };
    }

    @Override
    public YWConversationType getConversationType() {
        return YWConversationType.P2P;
    }

    @Override
    public YWConversationBody getConversationBody() {
        return new YWP2PConversationBody() {
            @Override
            public IYWContact getContact() {
                return contact;
            }
        };
    }

    @Override
    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public synchronized long getLatestTimeInMillisecond() {
        return latestTime;
    }

    @Override
    public synchronized String getLatestContent() {
        return latestContent;
    }

    public synchronized List<YWMessage> getMessages() {
        return new ArrayList<YWMessage>(messages);
    }

    /** A chat page shows the conversation (open) or no longer does; showing it reads it. */
    public void setOpen(boolean open) {
        boolean read;
        synchronized (this) {
            this.open = open;
            read = open && unreadCount > 0;
            if (open) {
                unreadCount = 0;
            }
        }
        if (read) {
            service.changed();
        }
    }

    synchronized void add(YWMessage message, boolean incoming) {
        messages.add(message);
        latestTime = System.currentTimeMillis();
        YWMessageBody body = message.getMessageBody();
        if (body instanceof YWGeoMessageBody) {
            latestContent = "[位置]" + body.getContent();
        } else if (body instanceof YWCustomMessageBody) {
            latestContent = "[消息]";
        } else {
            latestContent = body.getContent();
        }
        if (incoming && !open) {
            unreadCount++;
        }
    }

    @Override
    public YWMessageSender getMessageSender() {
        return new YWMessageSender() {
            @Override
            public void sendMessage(YWMessage message, long timeoutSeconds, Callback callback) {
                message.setAuthorUserId(service.getUserId());
                add(message, false);
                service.changed();
                MessageStore.deliver(contact.getUserId(), message);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
    }
}
