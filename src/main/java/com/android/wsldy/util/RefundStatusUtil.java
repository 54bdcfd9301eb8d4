package com.android.wsldy.util;

import app.zalletix.a15509.order.model.OrderModel;

import com.utils.NumberUtils;

/**
 * Texts and tests for the states of an order and of its refund and return.
 * Order status: 1 unpaid, 2 cancelled, 3 paid and waiting to be sent, 4/7/8/9 refunding,
 * 5 sent, 10 in customs clearance. Refund status: 1 done, 2 cancelled, 3 in progress.
 * Return status: 0 waiting for the shop, 1 agreed by the shop, 2 done, 3 cancelled.
 */
public class RefundStatusUtil {

    private RefundStatusUtil() {
    }

    public static boolean isAwaitingShipment(OrderModel order) {
        return order.getOrderStatus() == 3;
    }

    public static boolean isShipped(OrderModel order) {
        return order.getOrderStatus() == 5;
    }

    /**
     * The status an order row shows: waiting to be sent, in customs, sent, else the server's own
     * status text.
     */
    public static String getDisplayStatus(OrderModel order) {
        if (isAwaitingShipment(order)) {
            return "待发货";
        } else if (order.getOrderStatus() == 10) {
            return "清关中";
        } else if (isShipped(order)) {
            return "已发货";
        }
        return order.getStatus() == null ? "" : order.getStatus();
    }

    /**
     * The status the order detail shows. A sent store-pickup order gets "", for the detail shows
     * its pickup time instead.
     */
    public static String getOrderStatusText(OrderModel order) {
        if (isShipped(order) && order.isStorePicked()) {
            return "";
        }
        return getDisplayStatus(order);
    }

    /** A sent order that is not a Taobao order and whose receipt is not confirmed yet. */
    public static boolean canConfirmReceipt(OrderModel order) {
        return isShipped(order) && !order.isTaobaoOrder() && !order.isConfirmGoodsReceipt();
    }

    public static boolean canConfirmReceive(OrderModel order) {
        return canConfirmReceipt(order);
    }

    /** The order has a return of goods. */
    public static boolean hasRejectRecord(OrderModel order) {
        return NumberUtils.toInt(order.getGoodsId()) > 0 && order.getReturnGoodsStatus() >= 0;
    }

    /** The order has a refund. */
    public static boolean hasRefundRecord(OrderModel order) {
        return NumberUtils.toInt(order.getMoneyId()) > 0;
    }

    public static String getRefundStatusText(int refundStatus) {
        switch (refundStatus) {
            case 1:
                return "退款已完成";
            case 2:
                return "退款已取消";
            case 3:
                return "退款中";
            default:
                return "";
        }
    }

    public static String getReturnGoodsStatusText(int returnGoodsStatus) {
        switch (returnGoodsStatus) {
            case 0:
                return "等待商家处理";
            case 1:
                return "商家已同意退货";
            case 2:
                return "退货已完成";
            case 3:
                return "退货已取消";
            default:
                return "";
        }
    }

    public static String getStatusText(int returnGoodsStatus) {
        return getReturnGoodsStatusText(returnGoodsStatus);
    }

    /** The name of the kind of coupon used on an order. */
    public static String getCouponTypeText(int couponType) {
        switch (couponType) {
            case 1:
                return "代金券";
            case 4:
                return "礼品券";
            case 5:
                return "福利券";
            default:
                return "优惠券";
        }
    }
}
