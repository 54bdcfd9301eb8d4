package com.android.wsldy.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.message.center.MessageCenterPresenter;

import com.android.wsldy.sdk.im.IMManager;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.LoginGuard;
import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Guider contact, scanned codes and the message badge, shared by several screens.
 */
public class ScanHelper {

    private ScanHelper() {
    }

    /**
     * Opens the chat with the guider (guiderId 0: the customer's own guide) once the customer is
     * logged in; otherwise the login screen opens.
     */
    public static void openGuiderInfo(Activity activity, int guiderId) {
        if (activity == null || !LoginGuard.ensureLoggedIn(activity)) {
            return;
        }
        String targetUserId = guiderId > 0 ? IMManager.guiderUserId(guiderId) : null;
        IMManager.getInstance().openChatPage(activity, targetUserId);
    }

    /**
     * A scanned web address opens in the app's web view; any other text is shown as it is.
     */
    public static void handleScanResult(BaseAppCompatActivity activity, String result) {
        if (StringUtils2.isEmpty(result)) {
            return;
        }
        String text = result.trim();
        if (text.startsWith("http://") || text.startsWith("https://")) {
            ActivityNavigator.openWebView(activity, text);
        } else {
            ToastUtils.show(activity, text);
        }
    }

    /**
     * Shows on the badge the customer's unread messages: the system messages the server counts
     * plus the unread chat messages. The badge is hidden when there are none or nobody is logged
     * in.
     */
    public static void updateUnreadBadge(Activity activity, final TextView badge) {
        if (activity == null || badge == null) {
            return;
        }
        if (!AppSession.isLoggedIn()) {
            badge.setVisibility(View.GONE);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("CustomerId", String.valueOf(AppSession.currentCustomerId()));
        new MessageCenterPresenter(activity).getGetUnReadMessageNum(params, new BaseCallBack.LoadCallback<Integer>() {
            @Override
            public void onLoadedSuccess(Integer unReadNum) {
                showCount(badge, (unReadNum == null ? 0 : unReadNum) + AppSession.unreadCount);
            }

            @Override
            public void onLoadedFail(Integer unReadNum) {
                showCount(badge, AppSession.unreadCount);
            }
        });
    }

    private static void showCount(TextView badge, int count) {
        if (count > 0) {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
