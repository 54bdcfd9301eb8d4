// Stand-in for Alibaba OpenIM (not served): the one-to-one chat page, named by the target user in
// its intent. It holds the chat fragment (YWChattingFragment), which the app's chat advices take.
package com.alibaba.mobileim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class YWChattingActivity extends FragmentActivity {
    /** Intent extra: the IM user id of the other side. */
    public static final String EXTRA_TARGET_USER_ID = "targetUserId";
    /** Intent extra (and page argument): the IM user id of the kit's own user. */
    public static final String EXTRA_USER_ID = "userId";

    public static Intent intent(Context context, String userId, String targetUserId) {
        return new Intent(context, YWChattingActivity.class)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_TARGET_USER_ID, targetUserId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            YWChattingFragment chat = new YWChattingFragment();
            chat.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commit();
        }
    }
}
