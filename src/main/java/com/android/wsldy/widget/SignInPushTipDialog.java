/*
 * Shows a fixed notice with an OK button; the dialog is sized in its constructor, and any click it
 * receives closes it.
 */
package com.android.wsldy.widget;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import app.zalletix.a15509.R;

import com.base.BaseDialog;

/**
 * Tells that the daily sign-in reminder is now on.
 */
public class SignInPushTipDialog extends BaseDialog {

    public SignInPushTipDialog(Activity activity) {
        super(activity, R.layout.widget_sign_in_push_tip_dialog, R.style.widget_dialog);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Four fifths of the screen width in pixels, in integer arithmetic: 1080 * 4 / 5 = 864.
        lp.width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        getWindow().setAttributes(lp);
    }

    @Override
    public void initView() {
        findViewById(R.id.widget_sign_push_tip_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button gets this listener, so any click here closes the dialog.
        dismiss();
    }
}
