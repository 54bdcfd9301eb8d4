// Stand-in for Alibaba OpenIM (not served): the one-to-one chat page, named by the target user in
// its intent. No message reaches this stand-in, so the page shows its title and an empty list.
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class YWChattingActivity extends Activity {
    /** Intent extra: the IM user id of the other side. */
    public static final String EXTRA_TARGET_USER_ID = "targetUserId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        title.setText(getTargetUserId());
        ListView messages = new ListView(this);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无消息");
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(messages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        messages.setEmptyView(empty);
        setContentView(root);
    }

    public String getTargetUserId() {
        return getIntent().getStringExtra(EXTRA_TARGET_USER_ID);
    }
}
