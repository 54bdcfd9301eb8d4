/*
 * Stand-in for Alibaba OpenIM (not served). The IM service can't be had: a kit holds one user's
 * session and a conversation service whose list stays empty (no messages arrive, none are sent),
 * its conversation page is an empty list and its chat page an empty chat.
 */
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.conversation.YWConversationService;
import com.alibaba.mobileim.ui.YWChattingActivity;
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

    /** The chat page with the user of that id. */
    public Intent getChattingActivityIntent(Context context, String userId) {
        return new Intent(context, YWChattingActivity.class)
                .putExtra(YWChattingActivity.EXTRA_TARGET_USER_ID, userId);
    }
}
