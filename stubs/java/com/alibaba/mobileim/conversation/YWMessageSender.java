// Stand-in for Alibaba OpenIM (not served): sends messages into a conversation.
package com.alibaba.mobileim.conversation;

public interface YWMessageSender {

    interface Callback {
        void onSuccess();

        void onError(int code, String info);
    }

    /** timeoutSeconds bounds the send; callback may be null. */
    void sendMessage(YWMessage message, long timeoutSeconds, Callback callback);
}
