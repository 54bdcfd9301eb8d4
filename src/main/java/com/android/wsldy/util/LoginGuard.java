/*
 * Sends the user to the verification-code login screen when the session has no logged-in user.
 */
package com.android.wsldy.util;

import android.app.Activity;
import android.content.Intent;

import app.zalletix.a15509.customer.account.VerificationCodeLoginActivity;

import com.android.wsldy.common.AppSession;

public class LoginGuard {
	public static boolean ensureLoggedIn(Activity activity) {
		// Returns false once the login screen is started, and true when the user is already logged
		// in.
		if (!AppSession.isLoggedIn()) {
			Intent intent = new Intent();
			intent.setClass(activity, VerificationCodeLoginActivity.class);
			activity.startActivity(intent);
			return false;
		}
		return true;
	}
}
