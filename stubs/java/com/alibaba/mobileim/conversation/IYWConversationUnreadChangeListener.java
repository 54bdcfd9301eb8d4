// Stand-in for Alibaba OpenIM (not served): hears that the user's total unread count changed.
package com.alibaba.mobileim.conversation;

public interface IYWConversationUnreadChangeListener {

    void onUnreadChange();
}
