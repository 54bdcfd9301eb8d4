// Stand-in for the maker's widget library class com.u1city.module.widget.ShopGuideDialog, which no
// registry serves: a full-screen dark dialog showing one picture (loaded by Universal Image
// Loader). A tap closes it; a long press on the picture calls DialogShopGuide.longClick and the
// "更多" button calls DialogShopGuide.settings. Built in code.
package com.u1city.module.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ShopGuideDialog extends Dialog {

    private final ImageView imageView;
    private DialogShopGuide dialogShopGuide;

    public ShopGuideDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView moreTv = new TextView(activity);
        moreTv.setText("更多");
        moreTv.setTextColor(Color.WHITE);
        moreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        moreTv.setPadding(padding, padding, padding, padding);
        root.addView(moreTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        root.setOnClickListener(close);
        imageView.setOnClickListener(close);
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dialogShopGuide != null) {
                    dialogShopGuide.longClick(ShopGuideDialog.this);
                }
                return true;
            }
        });
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogShopGuide != null) {
                    dialogShopGuide.settings(ShopGuideDialog.this);
                }
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public ShopGuideDialog setShopGuideDialog(DialogShopGuide dialogShopGuide) {
        this.dialogShopGuide = dialogShopGuide;
        return this;
    }

    /** Loads the picture at the URL. */
    public ShopGuideDialog setQRString(String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
        return this;
    }

    /** The actions that the picture offers. */
    public interface DialogShopGuide {

        void settings(ShopGuideDialog dialog);

        void longClick(ShopGuideDialog dialog);
    }
}
