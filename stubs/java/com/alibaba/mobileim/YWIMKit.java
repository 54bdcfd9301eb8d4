/*
 * Stand-in for Alibaba OpenIM (not served). The IM service can't be had: a kit holds one user's
 * session and a conversation service whose list stays empty (no messages arrive, none are sent),
 * and its conversation page is an empty list.
 */
package com.alibaba.mobileim;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.conversation.YWConversationService;
import com.alibaba.mobileim.ui.YWConversationListFragment;

public class YWIMKit {

    private final YWIMCore core;
    private final YWConversationService conversationService = new YWConversationService();

    public YWIMKit(String userId) {
        this.core = new YWIMCore(userId);
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public YWConversationService getConversationService() {
        return conversationService;
    }

    /** A new page each call, so that each fragment transaction gets its own. */
    public Fragment getConversationFragment() {
        return new YWConversationListFragment();
    }
}
