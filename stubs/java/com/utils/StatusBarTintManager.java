// Stand-in for the maker's helper library class com.utils.StatusBarTintManager, which no registry
// serves: lays a tint view over the status bar area of an activity's window, whose background,
// alpha and visibility the caller sets. While the tint is on, the status bar is translucent so
// that the tint view shows through it.
package com.utils;

import android.app.Activity;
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

    public StatusBarTintManager(Activity activity) {
        window = activity.getWindow();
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

    /** Shows or hides the tint view. */
    public void setTintEnabled(boolean enabled) {
        if (enabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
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
