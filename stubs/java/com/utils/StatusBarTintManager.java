// Stand-in for the maker's helper library class com.utils.StatusBarTintManager, which no registry
// serves: lays a tint view over the status bar area of an activity's window, whose background,
// alpha and visibility the caller sets. As in the library, the tint shows only where the window's
// status bar is already translucent (its theme or its flags); it makes no bar translucent itself.
package com.utils;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarTintManager {

    private final Window window;
    private final View tintView;
    private final boolean statusBarAvailable;

    public StatusBarTintManager(Activity activity) {
        window = activity.getWindow();
        TypedArray a = activity.obtainStyledAttributes(new int[] {android.R.attr.windowTranslucentStatus});
        statusBarAvailable = a.getBoolean(0, false)
                || (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        a.recycle();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight(activity));
        params.gravity = Gravity.TOP;
        tintView.setLayoutParams(params);
        tintView.setVisibility(View.GONE);
        decor.addView(tintView);
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Shows or hides the tint view (shown only over a translucent status bar). */
    public void setTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled && statusBarAvailable ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        setTintEnabled(enabled);
    }

    public void setTintDrawable(Drawable drawable) {
        tintView.setBackground(drawable);
    }

    public void setStatusBarTintDrawable(Drawable drawable) {
        setTintDrawable(drawable);
    }

    /** Alpha of the tint view, 0 (clear) to 1 (opaque). */
    public void setTintAlpha(float alpha) {
        tintView.setAlpha(alpha);
    }
}
