package com.android.wsldy.sdk.im;

import android.app.Activity;
import android.content.Context;

import com.alibaba.mobileim.IYWPushListener;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.android.wsldy.common.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's way into the IM service (Alibaba OpenIM): one kit for the current customer, its login,
 * its push listeners (which may hear unread changes too) and unread counts. IM user ids are
 * "customer_&lt;customerId&gt;" and "guider_&lt;guiderId&gt;"; the conversation list reads the
 * guider id after the '_'.
 */
public class IMManager {

    private static final String CUSTOMER_PREFIX = "customer_";
    private static final String GUIDER_PREFIX = "guider_";

    private static final IMManager INSTANCE = new IMManager();

    private YWIMKit imKit;
    private final List<IYWConversationUnreadChangeListener> unreadListeners =
            new ArrayList<IYWConversationUnreadChangeListener>();

    private IMManager() {
    }

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public static String customerUserId(int customerId) {
        return CUSTOMER_PREFIX + customerId;
    }

    public static String guiderUserId(int guiderId) {
        return GUIDER_PREFIX + guiderId;
    }

    /** Makes the kit of the customer now in AppSession (id 0 when nobody is logged in). */
    public void init(Context context) {
        imKit = new YWIMKit(customerUserId(AppSession.currentCustomerId()));
    }

    /** null until init. */
    public YWIMKit getIMKit() {
        return imKit;
    }

    /** Logs the kit's user in when a customer is logged in, then brings the listener's unread count up to date. */
    public void autoLogin(PushMessageListener listener) {
        if (imKit == null || !AppSession.isLoggedIn()) {
            return;
        }
        imKit.getIMCore().login();
        if (listener != null) {
            listener.updateUnreadCount();
        }
    }

    public void logout() {
        if (imKit == null) {
            return;
        }
        imKit.getConversationService().removeAllPushListeners();
        for (IYWConversationUnreadChangeListener listener : unreadListeners) {
            imKit.getConversationService().removeTotalUnreadChangeListener(listener);
        }
        unreadListeners.clear();
        imKit.getIMCore().logout();
    }

    public void addPushListener(IYWPushListener listener) {
        if (imKit != null) {
            imKit.getConversationService().addPushListener(listener);
            if (listener instanceof IYWConversationUnreadChangeListener) {
                unreadListeners.add((IYWConversationUnreadChangeListener) listener);
                imKit.getConversationService().addTotalUnreadChangeListener((IYWConversationUnreadChangeListener) listener);
            }
        }
    }

    public void removePushListener(IYWPushListener listener) {
        if (imKit != null) {
            imKit.getConversationService().removePushListener(listener);
            if (listener instanceof IYWConversationUnreadChangeListener) {
                unreadListeners.remove(listener);
                imKit.getConversationService().removeTotalUnreadChangeListener((IYWConversationUnreadChangeListener) listener);
            }
        }
    }

    /** Opens the IM service's chat page with targetUserId (null: the customer's guide). */
    public void openChatPage(Activity activity, String targetUserId) {
        if (imKit == null) {
            init(activity);
        }
        String userId = targetUserId;
        if (userId == null && AppSession.customer != null && AppSession.customer.getGuideModel() != null) {
            userId = guiderUserId(AppSession.customer.getGuideModel().getGuiderId());
        }
        activity.startActivity(imKit.getChattingActivityIntent(activity, userId));
    }

    /** The guiders that the customer has one-to-one conversations with. */
    public List<Integer> getGuiderIds() {
        List<Integer> guiderIds = new ArrayList<Integer>();
        if (imKit == null) {
            return guiderIds;
        }
        for (YWConversation conversation : imKit.getConversationService().getConversationList()) {
            String userId = contactUserId(conversation);
            if (userId != null && userId.startsWith(GUIDER_PREFIX)) {
                guiderIds.add(Integer.parseInt(userId.substring(GUIDER_PREFIX.length())));
            }
        }
        return guiderIds;
    }

    /** Unread messages in the one-to-one conversation with the guider. */
    public int getGuideUnreadCount(int guiderId) {
        if (imKit == null) {
            return 0;
        }
        String guiderUserId = guiderUserId(guiderId);
        int count = 0;
        for (YWConversation conversation : imKit.getConversationService().getConversationList()) {
            if (guiderUserId.equals(contactUserId(conversation))) {
                count += conversation.getUnreadCount();
            }
        }
        return count;
    }

    /** The other user of a one-to-one conversation; null for any other conversation. */
    private static String contactUserId(YWConversation conversation) {
        if (!(conversation.getConversationBody() instanceof YWP2PConversationBody)) {
            return null;
        }
        IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
        return contact == null ? null : contact.getUserId();
    }

    /** Unread messages in all conversations. */
    public int getUnreadCount() {
        return imKit == null ? 0 : imKit.getConversationService().getAllUnreadCount();
    }
}
