/*
 * Stand-in for Alibaba OpenIM (not served): the conversation list page of the kit's user. It
 * creates the conversation list advices the app binds: their rows stand in the list, and a tap or
 * long tap goes to them first (an unhandled tap opens the chat). The list follows the user's
 * conversations as they change.
 */
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.channel.MessageStore;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.u1city.module.base.U1CityAdapter;

public class YWConversationListFragment extends ConversationPage {

    private IMConversationListUI ui;
    private IMConversationListOperation operation;
    private final YWContactHeadLoadHelper headLoadHelper = new YWContactHeadLoadHelper();
    private final ConversationAdapter adapter = new ConversationAdapter();

    @Override
    void reload() {
        adapter.setModels(service.getConversationList());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = MessageStore.serviceOf(getArguments().getString(YWChattingActivity.EXTRA_USER_ID));
        ui = AdviceBinder.createAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, IMConversationListUI.class);
        operation = AdviceBinder.createAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT,
                IMConversationListOperation.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (!ui.needHideTitleView(this)) {
            root.addView(plainTitle(inflater.getContext(), "消息"));
        }
        addList(root, adapter, "暂无会话");
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ui.onActivityCreated(savedInstanceState, this);
    }

    private class ConversationAdapter extends U1CityAdapter<YWConversation> {

        /** The advice's types first; the stand-in's own row is the last type. */
        @Override
        public int getViewTypeCount() {
            return ui.getCustomItemViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int type = ui.getCustomItemViewType(getItem(position));
            return type >= 0 ? type : ui.getCustomItemViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final YWConversation conversation = getItem(position);
            int type = ui.getCustomItemViewType(conversation);
            View row = type < 0 ? null : ui.getCustomItemView(YWConversationListFragment.this, conversation,
                    convertView, type, headLoadHelper, parent);
            // In this stub the default row is bare text: the other user's id over the latest
            // content, with no avatar, time or unread count, unlike OpenIM's own conversation row.
            if (row == null) {
                TextView plain = new TextView(parent.getContext());
                plain.setPadding(24, 16, 24, 16);
                String other = conversation.getConversationBody() instanceof YWP2PConversationBody
                        ? ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId() : "";
                plain.setText(other + "\n" + conversation.getLatestContent());
                row = plain;
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!operation.onItemClick(YWConversationListFragment.this, conversation)
                            && conversation.getConversationBody() instanceof YWP2PConversationBody) {
                        startActivity(YWChattingActivity.intent(getActivity(), service.getUserId(),
                                ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId()));
                    }
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return operation.onConversationItemLongClick(YWConversationListFragment.this, conversation);
                }
            });
            return row;
        }
    }
}
