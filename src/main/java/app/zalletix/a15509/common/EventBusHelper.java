/*
 * Gives the app one place to post events on EventBus's default instance. Every method here ends in
 * post(Object). Each named method either creates one event or delegates to another named method,
 * so several names lead to the same event. The class keeps no state, and the private constructor
 * prevents instances.
 */
package app.zalletix.a15509.common;

import app.zalletix.a15509.common.event.CartChangedEvent;
import app.zalletix.a15509.common.event.CartChangedEvent2;
import app.zalletix.a15509.common.event.CashAddValueCouponEvent;
import app.zalletix.a15509.common.event.CouponRefreshEvent;
import app.zalletix.a15509.common.event.DeliveryAddressRefreshEvent;
import app.zalletix.a15509.common.event.EditStateEvent;
import app.zalletix.a15509.common.event.FavorNumEvent;
import app.zalletix.a15509.common.event.IntegralTaskRefreshEvent;
import app.zalletix.a15509.common.event.LoginSuccessEvent;
import app.zalletix.a15509.common.event.MessageRefreshEvent;
import app.zalletix.a15509.common.event.OrderListRefreshEvent;
import app.zalletix.a15509.common.event.PayStatusEvent;
import app.zalletix.a15509.common.event.ProDetailRefreshEvent;
import app.zalletix.a15509.common.event.RefreshCustomerInfoEvent;
import app.zalletix.a15509.common.event.RefreshRefundOrderEvent;
import app.zalletix.a15509.common.event.RefreshStoreHomeEvent;
import app.zalletix.a15509.common.event.RefundAccountUpdateEvent;
import app.zalletix.a15509.common.event.ReturnGoodsDetailEvent;
import app.zalletix.a15509.common.event.ReturnGoodsDetailRefreshEvent;
import app.zalletix.a15509.common.event.ReturnGoodsExpressRefreshEvent;
import app.zalletix.a15509.common.event.SignSuccessEvent;
import app.zalletix.a15509.common.event.StoreAttentionEvent;
import app.zalletix.a15509.common.event.SysMsgClearEvent;

import com.android.wsldy.model.CashAddValueCouponModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the app's events on the default EventBus. Each named method posts the event that the
 * screens concerned subscribe to.
 */
public class EventBusHelper {

    /**
     * Not meant to be created; all members are static.
     */
    private EventBusHelper() {
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Same as post(Object), under another name.
     */
    public static void postEvent(Object event) {
        post(event);
    }

    // ---- account ----

    public static void postLoginSuccess() {
        post(new LoginSuccessEvent());
    }

    /**
     * Both this method and refreshLoginState are aliases that post the same LoginSuccessEvent.
     */
    public static void postLoginSuccessEvent() {
        postLoginSuccess();
    }

    public static void refreshLoginState() {
        postLoginSuccess();
    }

    /**
     * Posts MessageRefreshEvent, the same event as notifyMessageRead, not a login event.
     */
    public static void postLoginStateChangedEvent() {
        post(new MessageRefreshEvent());
    }

    public static void postCustomerInfoRefreshEvent() {
        post(new RefreshCustomerInfoEvent());
    }

    /**
     * Logout posts RefreshStoreHomeEvent, the same event as postHomeRefreshEvent and
     * postAttentionAdded.
     */
    public static void notifyLogout() {
        post(new RefreshStoreHomeEvent());
    }

    public static void postAddressChanged() {
        post(new DeliveryAddressRefreshEvent());
    }

    // ---- home and stores ----

    public static void postHomeRefreshEvent() {
        post(new RefreshStoreHomeEvent());
    }

    public static void postRefreshEvent() {
        postHomeRefreshEvent();
    }

    public static void postStoreAttentionChanged() {
        post(new StoreAttentionEvent());
    }

    /**
     * This method and postAttentionChanged both post StoreAttentionEvent through
     * postStoreAttentionChanged.
     */
    public static void notifyAttentionChanged() {
        postStoreAttentionChanged();
    }

    public static void postAttentionChanged() {
        postStoreAttentionChanged();
    }

    /** A store was followed, which may give the store home its store. */
    public static void postAttentionAdded() {
        // Unlike the other attention methods, which post StoreAttentionEvent, this one posts
        // RefreshStoreHomeEvent.
        postHomeRefreshEvent();
    }

    // ---- goods ----

    /** A like was added or removed. */
    public static void post() {
        post(new FavorNumEvent());
    }

    public static void postFavorChanged() {
        post();
    }

    public static void postProductDetailRefresh() {
        post(new ProDetailRefreshEvent());
    }

    /**
     * Ending a promotion uses the same ProDetailRefreshEvent as postProductDetailRefresh.
     */
    public static void notifyPromotionEnded() {
        postProductDetailRefresh();
    }

    // ---- cart ----

    public static void postCartChanged() {
        post(new CartChangedEvent());
    }

    /**
     * This method and postShopCartRefresh are aliases that post CartChangedEvent.
     */
    public static void refreshShoppingCart() {
        postCartChanged();
    }

    public static void postShopCartRefresh() {
        postCartChanged();
    }

    public static void postCartChangedEvent2() {
        post(new CartChangedEvent2());
    }

    public static void resetShoppingCart() {
        // Always posts false, taking the cart out of edit mode; nothing here posts true.
        post(new EditStateEvent(false));
    }

    // ---- orders and pay ----

    public static void notifyOrderCreated() {
        // Creating an order posts CartChangedEvent, while notifyCheckoutFinished posts the
        // separate CartChangedEvent2.
        postCartChanged();
    }

    public static void notifyCheckoutFinished() {
        postCartChangedEvent2();
    }

    /**
     * Pay success and notifyOrdersChanged both post RefreshCustomerInfoEvent, not an order list
     * event.
     */
    public static void notifyPaySucceed() {
        postCustomerInfoRefreshEvent();
    }

    public static void notifyOrdersChanged() {
        postCustomerInfoRefreshEvent();
    }

    public static void postOrderChanged() {
        // Always names data type 0; no other order list type is posted from here.
        post(new OrderListRefreshEvent(0));
    }

    public static void postOrderPayFailed() {
        // Always posts PayStatusEvent with 1.
        post(new PayStatusEvent(1));
    }

    // ---- refunds and returns ----

    public static void postRefundAccountUpdated() {
        post(new RefundAccountUpdateEvent());
    }

    public static void postRefundApplySuccess() {
        post(new RefreshRefundOrderEvent());
    }

    public static void postRefundGoodsApplySuccess() {
        // Posts two events, the detail refresh first, then ReturnGoodsDetailEvent.
        post(new ReturnGoodsDetailRefreshEvent());
        post(new ReturnGoodsDetailEvent());
    }

    public static void notifyReturnExpressUpdated() {
        post(new ReturnGoodsExpressRefreshEvent());
    }

    // ---- points ----

    public static void postSignSuccess() {
        post(new SignSuccessEvent());
    }

    public static void refreshIntegral() {
        post(new IntegralTaskRefreshEvent());
    }

    /**
     * Alias that posts IntegralTaskRefreshEvent through refreshIntegral.
     */
    public static void notifyIntegralChanged() {
        refreshIntegral();
    }

    // ---- coupons ----

    /** The coupon filter or tab changed. */
    public static void post(int couponType, int listType, boolean isSecondFuli) {
        // This overload is chosen by its (int, int, boolean) arguments. The listType travels in
        // the event so that only the matching coupon list reacts.
        post(new CouponRefreshEvent(couponType, listType, isSecondFuli));
    }

    /** Asks the coupon screen to share a welfare coupon. */
    public static void sendFuli(CashAddValueCouponModel model, int listType, boolean isSecondFuli) {
        post(new CashAddValueCouponEvent(model, listType, isSecondFuli));
    }

    // ---- messages ----

    public static void notifyMessageRead() {
        post(new MessageRefreshEvent());
    }

    public static void notifyClearSystemMessages() {
        post(new SysMsgClearEvent());
    }
}
