// Stand-in for Alibaba OpenIM (not served): what a conversation is with.
package com.alibaba.mobileim.conversation;

public interface YWConversationBody {
}
