/*
 * Stand-in for Alibaba OpenIM (not served): the advice base class for the conversation list's looks.
 * Defaults: the SDK's own title and rows (custom view type -1 and a null custom view). The stand-in's
 * conversation page (ui/YWConversationListFragment) calls them.
 */
package com.alibaba.mobileim.aop.custom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

public class IMConversationListUI {

    protected final Pointcut pointcut;

    public IMConversationListUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
    }

    public boolean needHideTitleView(Fragment fragment) {
        return false;
    }

    public boolean enableSearchConversations(Fragment fragment) {
        return true;
    }

    public int getCustomItemViewTypeCount() {
        return 0;
    }

    public int getCustomItemViewType(YWConversation conversation) {
        return -1;
    }

    public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int viewType,
            YWContactHeadLoadHelper headLoadHelper, ViewGroup parent) {
        return null;
    }
}
