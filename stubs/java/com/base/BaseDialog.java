/*
 * Stand-in for the maker's shared library class com.base.BaseDialog, which is not available.
 * Written from its subclasses and the anonymous dialogs built from it.
 */
package com.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog without a title that handles its own clicks. {@link #init()} runs
 * {@link #initView()} and then {@link #setListener()}; the constructors that take a layout set
 * it as the content and run init() once.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Context context, int layoutResId) {
        this(context, layoutResId, 0);
    }

    public BaseDialog(Context context, int layoutResId, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        init();
    }

    /** Finds the views and sets their listeners. */
    public void init() {
        initView();
        setListener();
    }

    public void initView() {
    }

    public void setListener() {
    }
}
