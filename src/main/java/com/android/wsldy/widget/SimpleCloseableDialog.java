package com.android.wsldy.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.zalletix.a15509.R;

import com.base.BaseDialog;

/**
 * A card dialog with a close button under it. The card shows the layout given to setContent,
 * inside getContentGroup(); it scrolls when it is taller than the screen.
 */
public class SimpleCloseableDialog extends BaseDialog {

    private ViewGroup contentGroup;

    public SimpleCloseableDialog(Activity activity) {
        super(activity, R.layout.widget_simple_closeable_dialog, R.style.widget_dialog);
        setCanceledOnTouchOutside(true);
        // five sixths of the screen wide
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels * 5 / 6;
        getWindow().setAttributes(lp);
    }

    @Override
    public void initView() {
        contentGroup = (ViewGroup) findViewById(R.id.widget_simple_closeable_content);
        findViewById(R.id.widget_simple_closeable_close).setOnClickListener(this);
    }

    /** Replaces the content with the layout. */
    public void setContent(int layoutResId) {
        contentGroup.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, contentGroup, true);
    }

    public ViewGroup getContentGroup() {
        return contentGroup;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.widget_simple_closeable_close) {
            dismiss();
        }
    }
}
