/*
 * Stand-in for Alibaba OpenIM (not served): what the chat page and the conversation page share.
 * While shown, a page follows its user's conversation service and reloads on each change; it
 * builds its plain title and its list with an empty text.
 */
package com.alibaba.mobileim.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversationService;

abstract class ConversationPage extends Fragment {

    YWConversationService service;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reload();
                    }
                });
            }
        }
    };

    /** Shows the service's conversations as they are now. */
    abstract void reload();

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

    static TextView plainTitle(Context context, String text) {
        TextView title = new TextView(context);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        title.setText(text);
        return title;
    }

    /** Adds to the page a list of the adapter's rows that shows emptyText while it has none. */
    static void addList(LinearLayout root, BaseAdapter adapter, String emptyText) {
        ListView list = new ListView(root.getContext());
        TextView empty = new TextView(root.getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText(emptyText);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        list.setEmptyView(empty);
        list.setAdapter(adapter);
    }
}
