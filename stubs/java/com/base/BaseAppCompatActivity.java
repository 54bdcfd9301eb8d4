/*
 * Stand-in for the maker's shared library class com.base.BaseAppCompatActivity, which is not
 * available. Written from its callers: the content layout under an optional title bar, the
 * title bar's title, back and right-hand views, a loading dialog and EventBus registration.
 */
package com.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import org.greenrobot.eventbus.EventBus;

public class BaseAppCompatActivity extends AppCompatActivity {

    /** Log tag: the class's simple name. */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext = this;

    private View titleBar;
    private ProgressDialog loadingDialog;

    /**
     * Sets the content view: layoutResId alone when titleLayoutResId is 0, else the title layout
     * on top of the content. The title bar's back view calls onBackPressed.
     */
    protected void onCreate(Bundle savedInstanceState, int layoutResId, int titleLayoutResId) {
        super.onCreate(savedInstanceState);
        if (titleLayoutResId == 0) {
            setContentView(layoutResId);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = inflater.inflate(titleLayoutResId, root, false);
        root.addView(titleBar);
        View content = inflater.inflate(layoutResId, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        View back = titleBar.findViewById(R.id.mLlytBack);
        if (back == null) {
            back = titleBar.findViewById(R.id.ibt_back);
        }
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /** The title bar given to onCreate, or null when there is none. */
    protected View getTitleBar() {
        return titleBar;
    }

    /** Sets the text of the title bar's title view. */
    public void setTitle(String title) {
        View view = titleBar != null ? titleBar.findViewById(R.id.tv_title) : findViewById(R.id.tv_title);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
        super.setTitle(title);
    }

    /** The text button at the right of the title bar (hidden until the screen shows it). */
    public TextView getRightTvOp() {
        return (TextView) findInTitle(R.id.mRightTvOp);
    }

    /** The image button at the right of the title bar (hidden until the screen shows it). */
    public ImageView getRightIvOp() {
        return (ImageView) findInTitle(R.id.mRightIvOp);
    }

    private View findInTitle(int id) {
        return titleBar != null ? titleBar.findViewById(id) : findViewById(id);
    }

    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoding() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Registers this activity with the default EventBus until it is destroyed. */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void finishAnimation() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void startActivity(Intent intent, boolean isFinish) {
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean isFinish) {
        startActivityForResult(intent, requestCode);
        if (isFinish) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoding();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
