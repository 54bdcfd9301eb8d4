// Stand-in for the maker's widget library class com.u1city.module.widget.NoticeOverLayout, which no
// registry serves: a FrameLayout laid over the screen for a notice; while it is shown it takes
// every touch that its children leave, so that the screen under it cannot be used until it is
// closed.
package com.u1city.module.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NoticeOverLayout extends FrameLayout {

    public NoticeOverLayout(Context context) {
        super(context);
    }

    public NoticeOverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeOverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
