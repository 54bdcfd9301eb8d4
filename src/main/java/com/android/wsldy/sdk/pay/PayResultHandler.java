/*
 * Turns a payment outcome into navigation and event-bus notifications, then closes the calling
 * activity. handlePayResult covers a completed payment and showOrderResult an unpaid one. Both
 * close the activity through finishWithDelay, half a second after the new screen is opened.
 */
package com.android.wsldy.sdk.pay;

import android.os.Handler;

import app.zalletix.a15509.common.EventBusHelper;
import app.zalletix.a15509.common.event.OrderListRefreshEvent;
import app.zalletix.a15509.common.event.OrderTabEvent;
import app.zalletix.a15509.common.event.PayStatusEvent;
import app.zalletix.a15509.order.model.OrderModel;

import com.android.wsldy.util.ActivityNavigator;
import com.base.BaseAppCompatActivity;

public class PayResultHandler {


    /**
     * 支付结果回调
     */
    public static void handlePayResult( BaseAppCompatActivity activity, int source, String payNo, String orderId) {
        // Source 0 opens the success screen with flag 0 and sends three checkout notifications;
        // source 1 opens it with flag 1 only; any other source opens nothing.
        switch (source) {
            case 0:
                ActivityNavigator.openPaySucceed(activity, payNo, 0 );
                EventBusHelper.notifyPaySucceed();
                EventBusHelper.notifyOrderCreated();
                EventBusHelper.notifyCheckoutFinished();
                break;
            case 1:
                ActivityNavigator.openPaySucceed(activity, payNo, 1 );
                break;
            default:
        }
        // These refresh events, the orders-changed notice and the delayed finish are posted for
        // every source.
        EventBusHelper.post(new OrderListRefreshEvent( 0 ));
        EventBusHelper.post(new OrderListRefreshEvent( 1 ));
        EventBusHelper.post(new OrderListRefreshEvent( 3 ));
        EventBusHelper.post(new OrderTabEvent( 2 ));
        EventBusHelper.post(new PayStatusEvent( 3 ));
        EventBusHelper.notifyOrdersChanged();
        finishWithDelay(activity);
    }

    /**
     * 未支付
     */
    public static void showOrderResult(BaseAppCompatActivity activity, OrderModel orderModel) {
        // A null order opens nothing and leaves the activity open.
        if(orderModel!=null) {

            ActivityNavigator.openPay(activity, orderModel);
            finishWithDelay(activity);
        }

    }

    private static void  finishWithDelay(final BaseAppCompatActivity activity){
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finishAnimation();
            }
        },500);
    }
}
