/*
 * Stand-in for the maker's shared library class com.base.BaseFragment, which is not available.
 * Written from its subclasses (CustomerFragment, and BaseRecycleFragment's list fragments):
 * EventBus registration, a loading dialog and starting activities.
 */
package com.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends Fragment {

    private ProgressDialog loadingDialog;

    /** Registers this fragment with the default EventBus until it is destroyed. */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void showLoading() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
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

    /** Starts an activity; isFinish also closes this fragment's activity. */
    public void startActivity(Intent intent, boolean isFinish) {
        startActivity(intent);
        if (isFinish && getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Starts an activity whose result comes back to this fragment; isFinish also closes the activity. */
    public void startActivityForResult(Intent intent, int requestCode, boolean isFinish) {
        startActivityForResult(intent, requestCode);
        if (isFinish && getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Closes this fragment's activity. */
    public void finishAnimation() {
        Activity activity = getActivity();
        if (activity instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) activity).finishAnimation();
        } else if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        hideLoding();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
