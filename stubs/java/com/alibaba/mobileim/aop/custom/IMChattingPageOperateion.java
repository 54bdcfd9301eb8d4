/*
 * Stand-in for Alibaba OpenIM (not served; the class name is the SDK's spelling): the advice base
 * class for the chat page's behaviour. Each method answers the SDK default (null = the SDK's own view
 * or nothing, false = not handled, 0 = the SDK's own item); the app overrides them. The stand-in's
 * chat page (ui/YWChattingFragment) calls the reply bar, message view and message click methods.
 */
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.GoodsInfo;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

public class IMChattingPageOperateion {

    protected final Pointcut pointcut;

    public IMChattingPageOperateion(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public GoodsInfo getGoodsInfoFromUrl(Fragment fragment, YWMessage msg, String url, YWConversation conversation) {
        return null;
    }

    public boolean onUrlClick(Fragment fragment, YWMessage msg, String url, YWConversation conversation) {
        return false;
    }

    public View getCustomUrlView(Fragment fragment, YWMessage msg, String url, YWConversation conversation) {
        return null;
    }

    public List<ReplyBarItem> getReplybarItems(Fragment fragment, YWConversation conversation) {
        return null;
    }

    public void onReplyBarItemClick(Fragment fragment, ReplyBarItem clickedItem, YWConversation conversation) {
    }

    public int getFastReplyResId(YWConversation conversation) {
        return 0;
    }

    public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public int getRecordResId(YWConversation conversation) {
        return 0;
    }

    public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    public View getCustomGeoMessageView(Fragment fragment, YWMessage message) {
        return null;
    }

    public View getCustomMessageView(Fragment fragment, YWMessage message) {
        return null;
    }

    public View getCustomMessageViewWithoutHead(Fragment fragment, YWMessage message, YWConversation conversation) {
        return null;
    }

    public void onCustomMessageClick(Fragment fragment, YWMessage message) {
    }

    public void onCustomMessageLongClick(Fragment fragment, YWMessage message) {
    }

    public void onGeoMessageClick(Fragment fragment, YWMessage message) {
    }

    public void onGeoMessageLongClick(Fragment fragment, YWMessage message) {
    }

    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return false;
    }

    public boolean onMessageLongClick(Fragment fragment, YWMessage message) {
        return false;
    }

    public boolean useInCallMode(Fragment fragment, YWMessage message) {
        return false;
    }

    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        return null;
    }

    public YWMessage ywMessageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        return null;
    }
}
