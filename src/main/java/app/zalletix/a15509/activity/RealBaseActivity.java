package app.zalletix.a15509.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.u1city.module.base.BaseActivity;

/**
 * Base of the older screens: after the layout is set it runs {@link #initView()} and then
 * {@link #initData()}, and it can hear broadcasts given by {@link #setIntentFilter(IntentFilter)}.
 */
public class RealBaseActivity extends BaseActivity {

    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState, int layoutResId, int titleLayoutResId) {
        super.onCreate(savedInstanceState, layoutResId, titleLayoutResId);
        initView();
        initData();
    }

    /** Finds and sets up the views. Runs once, right after the layout is set. */
    public void initView() {
    }

    /** Starts loading the screen's data. Runs once, after {@link #initView()}. */
    public void initData() {
    }

    /**
     * Registers a receiver for the filter's actions until the activity is destroyed; each one
     * reaches {@link #onReceiveBroadCast(Context, Intent)}. A later call replaces the filter.
     */
    public void setIntentFilter(IntentFilter filter) {
        unregisterBroadcastReceiver();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /** Called for each broadcast that matches the filter given to setIntentFilter. */
    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    public void startLoading() {
        showLoading();
    }

    public void stopLoading() {
        hideLoding();
    }

    private void unregisterBroadcastReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterBroadcastReceiver();
        super.onDestroy();
    }
}
