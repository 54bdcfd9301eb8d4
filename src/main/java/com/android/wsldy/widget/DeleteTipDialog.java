package com.android.wsldy.widget;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.base.BaseDialog;

/**
 * A question with a left ("取消") and a right ("确定") button, of the given width. The caller sets
 * the question through getTitleView() and what each button does.
 */
public class DeleteTipDialog extends BaseDialog {

    private TextView titleView;
    private View leftButton;
    private View rightButton;

    public DeleteTipDialog(Activity activity, int width) {
        super(activity, R.layout.widget_delete_tip_dialog, R.style.widget_dialog);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        getWindow().setAttributes(lp);
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.widget_delete_tip_title);
        leftButton = findViewById(R.id.widget_delete_tip_left);
        rightButton = findViewById(R.id.widget_delete_tip_right);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
    }
}
