// Stand-in for the maker's helper library class com.u1city.module.util.CountTimer, which no
// registry serves: a CountDownTimer for "send code" buttons. While it runs the view is disabled
// and shows the seconds left; at the end the view's own text comes back and it is enabled.
package com.u1city.module.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountTimer {

    private static final long TOTAL_MILLIS = 60 * 1000L;
    private static final long INTERVAL_MILLIS = 1000L;

    /** Lets the caller colour the view when the count starts and ends. */
    public interface OnBacllkCountTimer {
        void startTimerTvColor();

        void endTimerTvColor();
    }

    private final CountDownTimer timer;
    private final TextView view;
    private final CharSequence originalText;
    private final int originalColor;
    private OnBacllkCountTimer callback;
    private boolean useDefaultStyle = true;

    public CountTimer(TextView view) {
        this.view = view;
        this.originalText = view.getText();
        this.originalColor = view.getCurrentTextColor();
        this.timer = new CountDownTimer(TOTAL_MILLIS, INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
    }

    public void setCallback(OnBacllkCountTimer callback) {
        this.callback = callback;
    }

    /** With the default style (on unless switched off) the view turns grey while counting. */
    public void setUseDefaultStyle(boolean useDefaultStyle) {
        this.useDefaultStyle = useDefaultStyle;
    }

    /** Disables the view, then counts down. */
    public void start() {
        view.setEnabled(false);
        if (useDefaultStyle) {
            view.setTextColor(Color.GRAY);
        }
        if (callback != null) {
            callback.startTimerTvColor();
        }
        showSeconds(TOTAL_MILLIS);
        timer.start();
    }

    private void showSeconds(long millisUntilFinished) {
        view.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    private void finish() {
        view.setText(originalText);
        view.setEnabled(true);
        if (useDefaultStyle) {
            view.setTextColor(originalColor);
        }
        if (callback != null) {
            callback.endTimerTvColor();
        }
    }
}
