/*
 * Stand-in for Alibaba OpenIM (not served): the chat fragment of a one-to-one conversation. It
 * creates the chat advices the app binds and takes from them its title, its reply bar items, the
 * views of geo and custom messages and what a tap on a message does; a text message shows its text.
 * Showing the conversation reads it.
 */
package com.alibaba.mobileim.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.MessageStore;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversation;
import com.u1city.module.base.U1CityAdapter;

import java.util.List;

public class YWChattingFragment extends ConversationPage {

    private String userId;
    private YWP2PConversation conversation;
    private IMChattingPageUI ui;
    private IMChattingPageOperateion operation;
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    void reload() {
        adapter.setModels(conversation.getMessages());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString(YWChattingActivity.EXTRA_USER_ID);
        service = MessageStore.serviceOf(userId);
        conversation = service.getConversation(getArguments().getString(YWChattingActivity.EXTRA_TARGET_USER_ID));
        ui = AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChattingPageUI.class);
        operation = AdviceBinder.createAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT,
                IMChattingPageOperateion.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (!ui.needHideTitleView(this, conversation)) {
            View title = ui.getCustomTitleView(this, getActivity(), inflater, conversation);
            if (title == null) {
                title = plainTitle(context, getArguments().getString(YWChattingActivity.EXTRA_TARGET_USER_ID));
            }
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addList(root, adapter, "暂无消息");
        // In this stub the bar below the messages holds only the advice's reply bar items, with no
        // text input or send button, unlike OpenIM's chat page, where the user can type and send
        // text.
        root.addView(replyBar(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** The advice's reply bar items, each its picture over its label. */
    private View replyBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setPadding(16, 8, 16, 8);
        List<ReplyBarItem> items = operation.getReplybarItems(this, conversation);
        if (items != null) {
            for (final ReplyBarItem item : items) {
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setPadding(16, 8, 16, 8);
                button.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemImageRes(), 0, 0);
                button.setText(item.getItemLabel());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operation.onReplyBarItemClick(YWChattingFragment.this, item, conversation);
                    }
                });
                bar.addView(button);
            }
        }
        return bar;
    }

    @Override
    public void onResume() {
        conversation.setOpen(true);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        conversation.setOpen(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ui.onDestory();
    }

    private void onMessageClick(YWMessage message) {
        if (operation.onMessageClick(this, message)) {
            return;
        }
        if (message.getMessageBody() instanceof YWGeoMessageBody) {
            operation.onGeoMessageClick(this, message);
        } else if (message.getMessageBody() instanceof YWCustomMessageBody) {
            operation.onCustomMessageClick(this, message);
        }
    }

    /** The user's own messages on the right, the other side's on the left. */
    private class MessageAdapter extends U1CityAdapter<YWMessage> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final YWMessage message = getItem(position);
            View content = null;
            if (message.getMessageBody() instanceof YWGeoMessageBody) {
                content = operation.getCustomGeoMessageView(YWChattingFragment.this, message);
            } else if (message.getMessageBody() instanceof YWCustomMessageBody) {
                content = operation.getCustomMessageView(YWChattingFragment.this, message);
            }
            if (content == null) {
                TextView text = new TextView(parent.getContext());
                text.setText(message.getMessageBody().getContent());
                content = text;
            }
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setPadding(16, 8, 16, 8);
            row.setGravity(userId.equals(message.getAuthorUserId()) ? Gravity.END : Gravity.START);
            row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMessageClick(message);
                }
            });
            return row;
        }
    }
}
