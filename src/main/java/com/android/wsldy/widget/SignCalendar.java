/*
 * The grid of 42 day cells is built once. render() then rewrites every cell's text, colour,
 * background and mark for calendarYear and calendarMonth from the marks list. The month starts at
 * today's, and it changes through a swipe, which goes through turnMonth, or through showCalendar,
 * and either way it is drawn again. Each render matches marks to cells by parsing their date
 * strings. Only a swipe notifies the listener.
 */
package com.android.wsldy.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.customer.model.SignMarksModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A month of the sign-in calendar: a row of weekday names and six weeks of days. Days that the
 * customer signed in on (marks of signType 1 or 2) are shown in an orange circle with the points
 * earned; the coming rewards (marks of dataType 1) show their title, or their points, under the
 * day. A sideways swipe turns to the next or the previous month and tells the
 * OnCalendarDateChangedListener.
 */
public class SignCalendar extends LinearLayout {

    /**
     * Sunday comes first, which matches the offset that render computes from DAY_OF_WEEK minus
     * SUNDAY.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six rows cover every month. One starting on a Saturday with 31 days needs 6 + 31 = 37 cells,
     * more than five weeks hold.
     */
    private static final int WEEKS = 6;

    /**
     * Cell index is week * 7 + column, with column 0 on Sunday.
     */
    private final TextView[] dayViews = new TextView[WEEKS * 7];
    private final TextView[] markViews = new TextView[WEEKS * 7];
    private final List<SignMarksModel> marks = new ArrayList<>();
    private final GestureDetector gestureDetector;

    private int calendarYear;
    private int calendarMonth;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public SignCalendar(Context context) {
        this(context, null);
    }

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        calendarYear = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, while this class keeps months as 1 to 12.
        calendarMonth = today.get(Calendar.MONTH) + 1;
        build(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the detector keep following the gesture. Otherwise
                // onFling would never be reported.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only flings more sideways than vertical turn the month. A leftward fling has
                // negative velocity and moves forward one month.
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                turnMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
        render();
    }

    private void build(Context context) {
        // Converts dp to pixels for this screen.
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int daySize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        LinearLayout header = new LinearLayout(context);
        for (String name : WEEK_DAYS) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(ContextCompat.getColor(context, R.color.widget_text_light));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // The header row is three quarters of a cell high: 48dp gives 24 + 12 = 36dp, in
            // pixels.
            header.addView(tv, new LayoutParams(0, cellHeight / 2 + cellHeight / 4, 1));
        }
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int day = 0; day < 7; day++) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                TextView dayTv = new TextView(context);
                dayTv.setGravity(Gravity.CENTER);
                dayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                TextView markTv = new TextView(context);
                markTv.setGravity(Gravity.CENTER);
                markTv.setSingleLine();
                markTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                markTv.setTextColor(ContextCompat.getColor(context, R.color.widget_accent));
                cell.addView(dayTv, new LayoutParams(daySize, daySize));
                cell.addView(markTv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.addView(cell, new LayoutParams(0, cellHeight, 1));
                dayViews[week * 7 + day] = dayTv;
                markViews[week * 7 + day] = markTv;
            }
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void render() {
        Calendar first = Calendar.getInstance();
        // Clearing drops the current time fields, so the calendar holds only year, month and day
        // 1.
        first.clear();
        first.set(calendarYear, calendarMonth - 1, 1);
        // Example: a month whose first day is a Wednesday gives DAY_OF_WEEK 4 minus SUNDAY 1 = 3,
        // so cell 3 shows day 1.
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == calendarYear && today.get(Calendar.MONTH) + 1 == calendarMonth;
        int textColor = ContextCompat.getColor(getContext(), R.color.widget_text);
        int accent = ContextCompat.getColor(getContext(), R.color.widget_accent);
        for (int i = 0; i < dayViews.length; i++) {
            TextView dayTv = dayViews[i];
            TextView markTv = markViews[i];
            // Cells before the first day and after the last give day numbers outside 1..days and
            // are left blank.
            int day = i - offset + 1;
            // Cells are reused across months, so the background and mark set by an earlier render
            // are cleared first.
            dayTv.setBackgroundResource(0);
            markTv.setText("");
            if (day < 1 || day > days) {
                dayTv.setText("");
                continue;
            }
            dayTv.setText(String.valueOf(day));
            // The accent colour marks today only when the month shown is the current one.
            dayTv.setTextColor(thisMonth && today.get(Calendar.DAY_OF_MONTH) == day ? accent : textColor);
            // Every mark is checked against every day, and a later mark for the same day
            // overwrites the earlier mark text.
            for (SignMarksModel mark : marks) {
                if (!isDay(mark.getSignPointDate(), day)) {
                    continue;
                }
                // A mark of dataType 1 never gets the signed-in circle, whatever its signType.
                if (mark.getDataType() == 1) {
                    String title = mark.getSignTitle();
                    markTv.setText(title != null && title.length() > 0 ? title : "+" + mark.getSignPointNum());
                } else if (mark.getSignType() == 1 || mark.getSignType() == 2) {
                    dayTv.setBackgroundResource(R.drawable.widget_bg_sign_day);
                    dayTv.setTextColor(Color.WHITE);
                    markTv.setText("+" + mark.getSignPointNum());
                }
            }
        }
    }

    /** Whether the date ("yyyy-MM-dd", maybe with a time after it) is this day of the month shown. */
    private boolean isDay(String date, int day) {
        if (date == null) {
            return false;
        }
        // The trim stops a leading space from producing an empty first part. Splitting on runs of
        // non-digits turns yyyy-MM-dd HH:mm into five parts, of which only the first three are
        // compared.
        String[] parts = date.trim().split("[^0-9]+");
        if (parts.length < 3) {
            return false;
        }
        try {
            return Integer.parseInt(parts[0]) == calendarYear && Integer.parseInt(parts[1]) == calendarMonth
                    && Integer.parseInt(parts[2]) == day;
        } catch (NumberFormatException e) {
            // A part too long for an int fails to parse and simply does not match.
            return false;
        }
    }

    private void turnMonth(int step) {
        // step is +1 or -1 from onFling. Going past December wraps to January of the next year,
        // and before January wraps to December of the year before.
        calendarMonth += step;
        if (calendarMonth > 12) {
            calendarMonth = 1;
            calendarYear++;
        } else if (calendarMonth < 1) {
            calendarMonth = 12;
            calendarYear--;
        }
        render();
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, and the default handling runs only when it did not
        // consume the event.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Shows these marks in place of the ones before. */
    public void addMarks(List<SignMarksModel> newMarks) {
        // Earlier marks are dropped, and a null list leaves none.
        marks.clear();
        if (newMarks != null) {
            marks.addAll(newMarks);
        }
        render();
    }

    /** Shows the month (1 to 12) of the year. */
    public void showCalendar(int year, int month) {
        // The values are stored as given, with no range check, and the date-change listener is not
        // called.
        calendarYear = year;
        calendarMonth = month;
        render();
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        this.onCalendarDateChangedListener = listener;
    }

    public interface OnCalendarDateChangedListener {

        void onCalendarDateChanged(int year, int month);
    }
}
