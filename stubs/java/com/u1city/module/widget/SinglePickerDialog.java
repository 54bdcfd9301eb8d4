// Stand-in for the maker's widget library class com.u1city.module.widget.SinglePickerDialog, which
// no registry serves: a dialog at the bottom of the screen with a title, a cancel and a confirm
// button and a wheel (android.widget.NumberPicker) of texts; confirm hands the text on the wheel
// to the OnSinglePickedListener and closes the dialog. Built in code.
package com.u1city.module.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public class SinglePickerDialog extends Dialog {

    private final TextView titleTv;
    private final PickerView pickerView;
    private OnSinglePickedListener onSinglePickedListener;

    public SinglePickerDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelTv = barButton(activity, "取消");
        titleTv = new TextView(activity);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(Color.parseColor("#444444"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView confirmTv = barButton(activity, "确定");
        bar.addView(cancelTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 48)));
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 48)));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        pickerView = new PickerView(activity);
        root.addView(pickerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = pickerView.getSelectedValue();
                dismiss();
                if (value != null && onSinglePickedListener != null) {
                    onSinglePickedListener.onPicked(value);
                }
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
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

    public TextView getTitleTv() {
        return titleTv;
    }

    public PickerView getPickerView() {
        return pickerView;
    }

    /** The texts on the wheel, copied: later changes to the list are not shown. */
    public void setDatas(List<String> datas) {
        pickerView.setValues(datas.toArray(new String[datas.size()]));
    }

    public void setOnSinglePickedListener(OnSinglePickedListener listener) {
        this.onSinglePickedListener = listener;
    }

    /** The wheel of the dialog. */
    public static class PickerView extends NumberPicker {

        private String[] values = new String[0];

        public PickerView(Context context) {
            super(context);
            init();
        }

        public PickerView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            setWrapSelectorWheel(false);
        }

        void setValues(String[] newValues) {
            values = newValues;
            // the shown texts are cleared first, since they must cover the range at every step
            setDisplayedValues(null);
            setMinValue(0);
            setMaxValue(Math.max(0, values.length - 1));
            setDisplayedValues(values.length > 0 ? values : null);
            setValue(0);
        }

        /** Turns the wheel to the text at index. */
        public void setSelected(int index) {
            if (index >= 0 && index < values.length) {
                setValue(index);
            }
        }

        String getSelectedValue() {
            return values.length > 0 ? values[getValue()] : null;
        }
    }
}
