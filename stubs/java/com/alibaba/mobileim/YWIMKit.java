/*
 * Stand-in for Alibaba OpenIM (not served). The IM service can't be had: a kit holds one user's
 * session and the conversations that the in-process IM server's stand-in (channel/MessageStore)
 * keeps for that user; its conversation page and chat page create and call the advices the app
 * binds (aop/AdviceBinder).
 */
package com.alibaba.mobileim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.MessageStore;
import com.alibaba.mobileim.conversation.YWConversationService;
import com.alibaba.mobileim.ui.YWChattingActivity;
import com.alibaba.mobileim.ui.YWConversationListFragment;

public class YWIMKit {

    private final YWIMCore core;

    public YWIMKit(String userId) {
        this.core = new YWIMCore(userId);
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public YWConversationService getConversationService() {
        return MessageStore.serviceOf(core.getUserId());
    }

    /** A new page each call, so that each fragment transaction gets its own. */
    public Fragment getConversationFragment() {
        Fragment fragment = new YWConversationListFragment();
        Bundle args = new Bundle();
        args.putString(YWChattingActivity.EXTRA_USER_ID, core.getUserId());
        fragment.setArguments(args);
        return fragment;
    }

    /** The chat page with the user of that id. */
    public Intent getChattingActivityIntent(Context context, String userId) {
        return YWChattingActivity.intent(context, core.getUserId(), userId);
    }
}
