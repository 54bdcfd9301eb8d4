/*
 * Shows a full-width dialog anchored to the bottom of the screen. It closes on a touch outside it
 * or on its close view. Callers fill it through setTitle and setData once initView has found the
 * views.
 */
package com.android.wsldy.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.base.BaseDialog;

/**
 * Lists the regions that a product ships to free of charge, at the bottom of the screen.
 */
public class ProFreeShippingRegionDiaolog extends BaseDialog {

    private TextView titleTv;
    private TextView regionsTv;

    public ProFreeShippingRegionDiaolog(Activity activity) {
        super(activity, R.layout.widget_free_shipping_region_dialog, R.style.widget_dialog);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void initView() {
        titleTv = (TextView) findViewById(R.id.widget_free_shipping_title);
        regionsTv = (TextView) findViewById(R.id.widget_free_shipping_regions);
        findViewById(R.id.widget_free_shipping_close).setOnClickListener(this);
    }

    /**
     * Replaces Dialog's window title with the layout's own title view. If titleTv is still null,
     * the text is dropped, not kept for later.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    /** The regions, separated by "、". */
    public void setData(String[] regions) {
        // Example: {"A", "B"} shows "A、B", and null shows an empty text. regionsTv must already be
        // set by initView.
        regionsTv.setText(regions != null ? TextUtils.join("、", regions) : "");
    }

    @Override
    public void onClick(View v) {
        // Only the close view is registered with this listener, so any click here closes the
        // dialog.
        dismiss();
    }
}
