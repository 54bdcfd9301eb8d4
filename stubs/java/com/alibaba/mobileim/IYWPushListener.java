// Stand-in for Alibaba OpenIM (not served): hears messages pushed into a conversation.
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

public interface IYWPushListener {

    void onPushMessage(YWConversation conversation, List<YWMessage> messages);
}
