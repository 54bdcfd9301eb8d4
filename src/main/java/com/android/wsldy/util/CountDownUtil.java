/*
 * Turns a CountDownTimer's remaining milliseconds into day, hour, minute and second text and
 * passes it, along with completion, to one listener. startCountdown picks the text layout once
 * from the total time, not from the remaining time. So the format stays the same for the whole
 * run, even after less than a day or an hour is left. The listener field is read on each tick, so
 * it can be swapped or cleared while a timer runs.
 */
package com.android.wsldy.util;

import android.os.CountDownTimer;

/**
 * Wraps CountDownTimer and passes the remaining time to the listener as text. Each start cancels
 * the previous timer and builds a new one; cancel() stops it.
 */
public class CountDownUtil {

    /**
     * Package-private, and read at each tick and at finish; while it is null those events are
     * dropped.
     */
    CountdownListener listener = null;

    private CountDownTimer timer = null;

    public interface CountdownListener {
        void onFinish();

        void onTick(String countdownText);
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /** Stops the running countdown, if any; its listener gets no more ticks. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 开始倒计时
     *  @param totalTime       计时总时间,millisecond
     * @param interval        时间间隔，millisecond
     * @param requiredPlural  是否需要完整天分秒
     */
    public void startCountdown(final long totalTime, long interval, final int requiredPlural) {
        // Without this the earlier timer would keep ticking and both timers would call the same
        // listener.
        cancel();
        timer = new CountDownTimer(totalTime, interval) {

            @Override
            public void onTick(long millisUntilFinished) {
                String countdownText = null;

                // Each unit comes from the remainder of the larger unit; e.g. 90,061,000 ms gives
                // 1 day, 1 hour, 1 minute and 1 second.
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                long hour = (millisUntilFinished % (24 * 60 * 60 * 1000))
                        / (60 * 60 * 1000);
                long min = ((millisUntilFinished % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000))
                        / (60 * 1000);
                long sec = (((millisUntilFinished % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000;

                String dayStr = day + "";
                // Pads single digits to two; a day count of 100 or more is left as is.
                if (day < 10) {
                    dayStr = "0" + day;
                }
                String hourStr = hour + "";
                if (hour < 10) {
                    hourStr = "0" + hour;
                }
                String minStr = min + "";
                if (min < 10) {
                    minStr = "0" + min;
                }
                String secStr = sec + "";
                if (sec < 10) {
                    secStr = "0" + sec;
                }

                // The branch depends on totalTime, so with a 2-day total the day part is still
                // shown in the last hour, as "00天...".
                if (totalTime > 24 * 60 * 60 * 1000) {// 超过24小时
                    if (requiredPlural == 1) {
                        countdownText = String.format("%s天%s小时%s分%s秒", dayStr, hourStr, minStr, secStr);
                    } else {
                        // The short forms pass the raw numbers, so they are not zero-padded, e.g.
                        // "1天5小时".
                        countdownText = String.format("%s天%s小时", day, hour);
                    }
                } else if (totalTime > 60 * 60 * 1000) {// 超过1小时
                    if (requiredPlural == 1) {
                        countdownText = String.format("%s小时%s分%s秒", hourStr, minStr, secStr);
                    } else {
                        countdownText = String.format("%s小时%s分", hour, min);
                    }
                } else {
                    // Totals of an hour or less always use unpadded minutes and seconds, whatever
                    // requiredPlural is.
                    countdownText = String.format("%s分%s秒", min, sec);
                }
                if (listener != null)
                    listener.onTick(countdownText);
            }

            @Override
            public void onFinish() {
                if (listener != null)
                    listener.onFinish();
            }
        };
        timer.start();
    }
}
