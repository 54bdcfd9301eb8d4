/*
 * Shows a full-screen popup over a dimmed backdrop, with a bottom sheet holding two actions: one
 * reports a choice through OnItemBtClick and one only closes. showCancelAttention builds the
 * views, wires every tap to dismiss the same PopupWindow, and shows it anchored to the bottom of
 * parent's window. Nothing is kept between calls, so each call builds a fresh popup.
 */
package app.zalletix.a15509.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalletix.a15509.R;

public class PopCancelAttention {

    public static void showCancelAttention(Context context, View parent, final OnItemBtClick listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_linear, null);
        // 0x50000000 is ARGB with alpha 0x50 (80 of 255) over black, so the screen behind shows
        // through dimmed.
        view.setBackgroundColor(0x50000000);
        final LinearLayout mLlAdd = (LinearLayout) view.findViewById(R.id.mLlAdd);
        final PopupWindow popupWindow = new PopupWindow(view,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
        popupWindow.setOutsideTouchable(true);

        mLlAdd.removeAllViews();
        LayoutInflater localLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View bottomView = localLayoutInflater.inflate(R.layout.layout_bottom, null);
        bottomView.setBackgroundColor(Color.WHITE);
        // Alpha 230 of 255 keeps the white sheet slightly see-through over the dimmed backdrop.
        bottomView.getBackground().setAlpha(230);
        TextView notAttentionView = (TextView) bottomView.findViewById(R.id.mTvNotAtten);
        TextView cancelView = (TextView) bottomView.findViewById(R.id.mTvDis);
        notAttentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called first, and the popup is then dismissed in either case.
                listener.setNotAttention();
                popupWindow.dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        mLlAdd.setGravity(Gravity.BOTTOM);
        mLlAdd.addView(bottomView);
        // Taps on the dimmed area around the sheet reach this container and close the popup
        // without calling the listener.
        mLlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface OnItemBtClick {
        void setNotAttention();
    }
}
