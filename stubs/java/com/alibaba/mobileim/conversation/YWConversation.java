// Stand-in for Alibaba OpenIM (not served): a conversation in the conversation list.
package com.alibaba.mobileim.conversation;

public interface YWConversation {

    YWConversationType getConversationType();

    YWConversationBody getConversationBody();

    int getUnreadCount();

    long getLatestTimeInMillisecond();

    String getLatestContent();

    YWMessageSender getMessageSender();
}
