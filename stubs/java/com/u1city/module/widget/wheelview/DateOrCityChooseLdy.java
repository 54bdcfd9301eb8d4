// Stand-in for the maker's widget library class
// com.u1city.module.widget.wheelview.DateOrCityChooseLdy, which no registry serves: a dialog with
// year, month and day wheels (android.widget.NumberPicker) and cancel/confirm buttons. Confirm
// hands the date as "yyyy-MM-dd" to the DateOrCityChooseListener. The callers open it in date mode
// only (third constructor argument true), so the city wheels are not built. Built in code.
package com.u1city.module.widget.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DateOrCityChooseLdy extends Dialog {

    private static final int FIRST_YEAR = 1900;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private DateOrCityChooseListener dateOrCityChooseListener;

    public DateOrCityChooseLdy(Activity activity, int themeResId, boolean dateMode) {
        super(activity, themeResId);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelTv = barButton(activity, "取消");
        TextView confirmTv = barButton(activity, "确定");
        bar.addView(cancelTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 48)));
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirmTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 48)));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearPicker = wheel(activity, FIRST_YEAR, Calendar.getInstance().get(Calendar.YEAR));
        monthPicker = wheel(activity, 1, 12);
        dayPicker = wheel(activity, 1, 31);
        wheels.addView(yearPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearPicker.setOnValueChangedListener(monthLength);
        monthPicker.setOnValueChangedListener(monthLength);
        updateDayRange();

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateOrCityChooseListener != null) {
                    dateOrCityChooseListener.onCancel(DateOrCityChooseLdy.this);
                } else {
                    dismiss();
                }
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = String.format(Locale.US, "%d-%02d-%02d",
                        yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                if (dateOrCityChooseListener != null) {
                    dateOrCityChooseListener.onConfirm(date, DateOrCityChooseLdy.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    private static NumberPicker wheel(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        return picker;
    }

    private static TextView barButton(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#ffa72d"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = dp(context, 16);
        tv.setPadding(padding, 0, padding, 0);
        return tv;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Keeps the day wheel within the length of the chosen month. */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setYear(int year) {
        yearPicker.setValue(year);
        updateDayRange();
    }

    public void setMonth(int month) {
        monthPicker.setValue(month);
        updateDayRange();
    }

    public void setDay(int day) {
        dayPicker.setValue(day);
    }

    public void setDateOrCityChooseListener(DateOrCityChooseListener listener) {
        this.dateOrCityChooseListener = listener;
    }

    public interface DateOrCityChooseListener {

        void onCancel(DateOrCityChooseLdy dateChooseDialog);

        void onConfirm(String date, DateOrCityChooseLdy dateChooseDialog);
    }
}
