// Stand-in for the maker's widget library class com.widget.picturetaker.PictureTakeDialog, which no
// registry serves: a dialog at the bottom of the screen offering "拍照" (the camera) and "从相册选择"
// (the gallery) through a PictureTaker, and "取消". The listener given to
// setOnCancelListener(View.OnClickListener) hears "取消" and any other cancel (back key, a touch
// outside). Built in code.
package com.widget.picturetaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PictureTakeDialog extends Dialog {

    private final TextView cancelTv;
    private View.OnClickListener onCancelClickListener;

    public PictureTakeDialog(Activity activity, final PictureTaker pictureTaker) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));
        TextView cameraTv = item(activity, "拍照");
        TextView albumTv = item(activity, "从相册选择");
        cancelTv = item(activity, "取消");
        int itemHeight = (int) (50 * activity.getResources().getDisplayMetrics().density);
        int gap = (int) (activity.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams cameraLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        LinearLayout.LayoutParams albumLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        albumLp.topMargin = gap;
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        cancelLp.topMargin = gap * 8;
        root.addView(cameraTv, cameraLp);
        root.addView(albumTv, albumLp);
        root.addView(cancelTv, cancelLp);
        setContentView(root);

        cameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                pictureTaker.takePhoto();
            }
        });
        albumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                pictureTaker.pickPhoto();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        super.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(cancelTv);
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

    private static TextView item(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#444444"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    /** Told when the dialog is cancelled, by "取消" or otherwise. */
    public void setOnCancelListener(View.OnClickListener listener) {
        this.onCancelClickListener = listener;
    }
}
