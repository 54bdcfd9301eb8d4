/*
 * Stand-in for the Alibaba OpenIM server (not served), in-process: it carries each message to the
 * user it is for, whose conversation service holds it. The other side of a chat (a guider's app)
 * is not in this project: sendText and sendCustom send as a given user, and only tests and
 * examples call them.
 */
package com.alibaba.mobileim.channel;

import com.alibaba.mobileim.conversation.YWConversationService;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;

import java.util.HashMap;
import java.util.Map;

public final class MessageStore {

    private static final Map<String, YWConversationService> SERVICES = new HashMap<String, YWConversationService>();

    private MessageStore() {
    }

    /** The conversations that the store keeps for the user. */
    public static synchronized YWConversationService serviceOf(String userId) {
        YWConversationService service = SERVICES.get(userId);
        if (service == null) {
            service = new YWConversationService(userId);
            SERVICES.put(userId, service);
        }
        return service;
    }

    /** Hands a message, signed by its author, to the user it is for. */
    public static void deliver(String toUserId, YWMessage message) {
        serviceOf(toUserId).receive(message);
    }

    /** Test hook: a text message from one user to another. */
    public static void sendText(String fromUserId, String toUserId, String text) {
        deliver(toUserId, new YWMessage(fromUserId, new YWMessageBody(text)));
    }

    /** Test hook: a custom message (for the app, an IMMessageModel's JSON) from one user to another. */
    public static void sendCustom(String fromUserId, String toUserId, String json) {
        deliver(toUserId, new YWMessage(fromUserId, new YWCustomMessageBody(json)));
    }

    /** Test hook: every user's conversations dropped; the listeners stay. */
    public static synchronized void reset() {
        for (YWConversationService service : SERVICES.values()) {
            service.clear();
        }
    }
}
