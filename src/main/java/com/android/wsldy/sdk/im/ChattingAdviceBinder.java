/*
 * Wires this package's four IM customization helpers into the SDK's advice binder: bindAdvices
 * maps the chatting page's UI and operation pointcuts, and the conversation list's UI and
 * operation pointcuts, each to one helper class.
 */
package com.android.wsldy.sdk.im;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

/**
 * 注册AOP切面<br>
 */
public class ChattingAdviceBinder {

    @SuppressWarnings("unused")
    private static String TAG = ChattingAdviceBinder.class.getSimpleName();

    public static void bindAdvices() {
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChatUICustomHelper.class);
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, IMChatOperationCustomHelper.class);
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ConversationListUICustomHelper.class);
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, ConversationListOperationCustomHelper.class);
    }

}
