/*
 * Shows a dialog five sixths of the screen wide with two choices and closes when touched outside.
 * A tap on either choice passes MODE_VOUCHER or MODE_EXPRESS to the registered listener. When a
 * listener is set, the dialog does not dismiss itself, so the listener decides whether it closes.
 * Without a listener, a tap only closes it.
 */
package com.android.wsldy.widget;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import app.zalletix.a15509.R;

import com.base.BaseDialog;

/**
 * Asks how a goods coupon that is valid both online and in store is taken: as a coupon used in the
 * store (mode MODE_VOUCHER) or as goods sent by express (mode MODE_EXPRESS).
 */
public class IntegralExchangeModeDialog extends BaseDialog {

    public static final int MODE_VOUCHER = 1;
    public static final int MODE_EXPRESS = 2;

    private iSelectExchangeModeListener selectExchangeModeListener;

    public IntegralExchangeModeDialog(Activity activity) {
        super(activity, R.layout.widget_integral_exchange_mode_dialog, R.style.widget_dialog);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Multiplying before dividing keeps integer math exact enough: a 1080-pixel screen gives
        // 1080 * 5 / 6 = 900, while 5 / 6 alone would be 0.
        lp.width = activity.getResources().getDisplayMetrics().widthPixels * 5 / 6;
        getWindow().setAttributes(lp);
    }

    @Override
    public void initView() {
        findViewById(R.id.widget_exchange_mode_store).setOnClickListener(this);
        findViewById(R.id.widget_exchange_mode_express).setOnClickListener(this);
    }

    public void setSelectExchangeModeListener(iSelectExchangeModeListener listener) {
        this.selectExchangeModeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (selectExchangeModeListener == null) {
            dismiss();
            return;
        }
        // Clicks on any other view that calls onClick fall through both branches and do nothing.
        if (v.getId() == R.id.widget_exchange_mode_store) {
            selectExchangeModeListener.selectExchangeModeListener(MODE_VOUCHER);
        } else if (v.getId() == R.id.widget_exchange_mode_express) {
            selectExchangeModeListener.selectExchangeModeListener(MODE_EXPRESS);
        }
    }

    public interface iSelectExchangeModeListener {

        /**
         * Receives one of the two mode constants above.
         */
        void selectExchangeModeListener(int selectedMode);
    }
}
