package com.android.wsldy.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.message.center.MessageCenterPresenter;

import com.android.volley.VolleyError;
import com.android.wsldy.api.EasySupportApi;
import com.android.wsldy.response.GuiderInfoResult;
import com.android.wsldy.sdk.im.IMManager;
import com.android.wsldy.util.ActivityNavigator;
import com.android.wsldy.util.LoginGuard;
import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.u1city.module.http.HttpCallback;
import com.utils.StringUtils2;
import com.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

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
     * A scanned web address (a store's page among them) opens in the app's web view; any other
     * text is taken for a guider's code, and the chat with the guider it names opens. A code that
     * names no guider is shown as it is.
     */
    public static void handleScanResult(final BaseAppCompatActivity activity, String result) {
        if (StringUtils2.isEmpty(result)) {
            return;
        }
        final String text = result.trim();
        if (text.startsWith("http://") || text.startsWith("https://")) {
            ActivityNavigator.openWebView(activity, text);
            return;
        }
        EasySupportApi.getInstance().getGuiderInfoByCode(text, AppSession.getMoreStoreId(), new HttpCallback(activity) {
            @Override
            public void onResult(JSONObject response) {
                GuiderInfoResult guider = new GuiderInfoResult(response);
                if (guider.isSuccess()) {
                    openGuiderInfo(activity, guider.getInfo().getGuideModel().getGuiderId());
                } else {
                    ToastUtils.show(activity, text);
                }
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtils.show(activity, text);
            }
        });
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
