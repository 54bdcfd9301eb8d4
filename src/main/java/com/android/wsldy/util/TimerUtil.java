/*
 * Counts down with CountDownTimer and hands each tick to a listener as styled text that starts
 * with "距结束", with each number inside a BoxSpan. startTimer splits the remaining time into
 * zero-padded units, and buildCountdownText lays them out. Whether the day part appears is fixed
 * by the total time given at start. cancelTimer stops the current timer.
 */
package com.android.wsldy.util;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.android.wsldy.widget.BoxSpan;

public class TimerUtil {

    /**
     * Read on every tick and at finish; while it is null the updates go nowhere.
     */
    CountdownListener listener = null;

    public interface CountdownListener {
        void onFinish();

        void onTick(SpannableStringBuilder countdownText);
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    CountDownTimer timer = null;

    /**
     * 开始倒计时
     * @param mTotaltime       计时总时间,millisecond
     * @param mInterval        时间间隔，millisecond
     */
    public void startTimer(final long mTotaltime, long mInterval){
        // Starting again cancels the earlier timer before replacing the field.
        cancelTimer();
        timer = new CountDownTimer(mTotaltime, mInterval) {

            @Override
            public void onTick(long millisUntilFinished) {

                // The same remainder chain: e.g. 3,725,000 ms gives 0 days, 1 hour, 2 minutes and
                // 5 seconds.
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                long hour = (millisUntilFinished % (24 * 60 * 60 * 1000))
                        / (60 * 60 * 1000);
                long min = ((millisUntilFinished % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000))
                        / (60 * 1000);
                long sec = (((millisUntilFinished % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000;

                String dayStr = String.valueOf(day);
                String hourStr;
                String minStr;
                String secStr;
                // Pads single digits to two; values of three digits or more are left as is.
                if (day < 10) {
                    dayStr = "0" + String.valueOf(day);
                }
                if (hour < 10) {
                    hourStr = "0" + String.valueOf(hour);
                } else {
                    hourStr = String.valueOf(hour);
                }
                if (min < 10) {
                    minStr = "0" + String.valueOf(min);
                } else {
                    minStr = String.valueOf(min);
                }
                if (sec < 10) {
                    secStr = "0" + String.valueOf(sec);
                } else {
                    secStr = String.valueOf(sec);
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder();

                // Totals of 24 hours or less leave out the day part; with a longer total the day
                // part stays, shown as "00", even late in the run.
                if (mTotaltime > 24 * 60 * 60 * 1000) {// 超过24小时
                    ssb = buildCountdownText(dayStr, hourStr, minStr, secStr, true);
                } else {
                    ssb = buildCountdownText(dayStr, hourStr, minStr, secStr, false);
                }
                if (listener != null)
                    listener.onTick(ssb);
            }

            @Override
            public void onFinish() {
                if (listener != null)
                    listener.onFinish();
            }
        };
        timer.start();
    }

    /**
     * Each unit gets its label and trailing spaces, and only the digits get a box, because each
     * span runs from 0 to the length of the number. It is public and works on whatever strings it
     * is given.
     */
    public SpannableStringBuilder buildCountdownText(String dayStr, String hourStr, String minStr, String secStr, boolean timeOverOneDay) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString day = new SpannableString(dayStr + " 天  ");
        SpannableString hour = new SpannableString(hourStr + " 时  ");
        SpannableString min = new SpannableString(minStr + " 分  ");
        SpannableString sec = new SpannableString(secStr + " 秒");

        BoxSpan dayBoxSpan = new BoxSpan(10, 3);
        BoxSpan hourBoxSpan = new BoxSpan(10, 3);
        BoxSpan minBoxSpan = new BoxSpan(10, 3);
        BoxSpan secBoxSpan = new BoxSpan(10, 3);

        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after the digits would join the box,
        // but text inserted before them would not.
        day.setSpan(dayBoxSpan, 0, dayStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        hour.setSpan(hourBoxSpan, 0, hourStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        min.setSpan(minBoxSpan, 0, minStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sec.setSpan(secBoxSpan, 0, secStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // timeOverOneDay only decides whether the day piece is added; hours, minutes and seconds
        // are always added.
        if (timeOverOneDay) {
            ssb.append("距结束  ").append(day).append(hour).append(min).append(sec);
        } else {
            ssb.append("距结束  ").append(hour).append(min).append(sec);
        }
        return ssb;
    }

    /**
     * Does nothing before the first start; after that it stops the last timer created, and the
     * field still holds that timer.
     */
    public void cancelTimer() {
        if (timer != null)
            timer.cancel();
    }
}
