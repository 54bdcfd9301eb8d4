/*
 * Stand-in for Alibaba OpenIM (not served): the conversation list page of the kit's user. It
 * creates the conversation list advices the app binds: their rows stand in the list, and a tap or
 * long tap goes to them first (an unhandled tap opens the chat). The list follows the user's
 * conversations as they change.
 */
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.channel.MessageStore;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationService;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

import java.util.ArrayList;
import java.util.List;

public class YWConversationListFragment extends Fragment {

    private YWConversationService service;
    private IMConversationListUI ui;
    private IMConversationListOperation operation;
    private final YWContactHeadLoadHelper headLoadHelper = new YWContactHeadLoadHelper();
    private List<YWConversation> conversations = new ArrayList<YWConversation>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        conversations = service.getConversationList();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    };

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
            TextView title = new TextView(inflater.getContext());
            title.setTextSize(18);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 24, 0, 24);
            title.setText("消息");
            root.addView(title);
        }
        ListView list = new ListView(inflater.getContext());
        TextView empty = new TextView(inflater.getContext());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        list.setEmptyView(empty);
        list.setAdapter(adapter);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ui.onActivityCreated(savedInstanceState, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        service.addChangeListener(refresh);
        refresh.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        service.removeChangeListener(refresh);
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** The advice's types first; the stand-in's own row is the last type. */
        @Override
        public int getViewTypeCount() {
            return ui.getCustomItemViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int type = ui.getCustomItemViewType(conversations.get(position));
            return type >= 0 ? type : ui.getCustomItemViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final YWConversation conversation = conversations.get(position);
            int type = ui.getCustomItemViewType(conversation);
            View row = type < 0 ? null : ui.getCustomItemView(YWConversationListFragment.this, conversation,
                    convertView, type, headLoadHelper, parent);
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
