package com.android.wsldy.sdk.im;

import android.app.Activity;
import android.util.Log;

import com.utils.PreferenceUtil;

/**
 * Makes the customer's IM account and records "IM_ACCOUNT_HAS_CREATE" = 1, which WelcomeActivity
 * reads. The IM service here takes any user id, so the account is the customer's IM user id.
 */
public class IMAccountCreator {

    private static final String TAG = "IMAccountCreator";

    private final Activity activity;

    public IMAccountCreator(Activity activity) {
        this.activity = activity;
    }

    public void createAccount(int customerId) {
        if (customerId <= 0) {
            return;
        }
        Log.i(TAG, "IM account " + IMManager.customerUserId(customerId));
        PreferenceUtil.save(activity, "IM_ACCOUNT_HAS_CREATE", 1);
    }
}
