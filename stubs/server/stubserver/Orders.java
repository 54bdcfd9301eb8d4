// Stand-in for the app's backend (the maker's server can't be had): order bookkeeping and shapes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.Entities.*;

/**
 * Amounts, states and the OrderModel shape of orders, shared by the order, after-sales and pay
 * methods.
 */
final class Orders {

    private final Store store;

    Orders(Store store) {
        this.store = store;
    }

    // ---- amounts ----

    static double goodsAmount(Order o) {
        double sum = 0;
        for (OrderItem i : o.items) {
            sum += i.price * i.num;
        }
        return sum;
    }

    double taxAmount(Order o) {
        double sum = 0;
        for (OrderItem i : o.items) {
            Product p = store.product(i.productId);
            sum += p == null ? 0 : i.price * i.num * p.taxRate;
        }
        return round(sum);
    }

    /** What the order costs: goods + freight + tax - coupon - reduction. */
    double payment(Order o) {
        return Math.max(0, round(goodsAmount(o) + o.transportAmount + taxAmount(o) - o.couponValue - o.reduceMoney));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The coupon's share of one piece of a line. */
    static double couponShare(Order o, OrderItem item) {
        double goods = goodsAmount(o);
        if (goods <= 0 || o.couponValue <= 0 || item.num == 0) {
            return 0;
        }
        return round(o.couponValue * (item.price * item.num / goods) / item.num);
    }

    int pieces(Order o) {
        int n = 0;
        for (OrderItem i : o.items) {
            n += i.num;
        }
        return n;
    }

    boolean isCrossBorder(Order o) {
        for (OrderItem i : o.items) {
            Product p = store.product(i.productId);
            if (p != null && p.itemTradeType != 0) {
                return true;
            }
        }
        return false;
    }

    // ---- states ----

    /** Cancels unpaid orders whose pay time is over, giving their stock back (before every call). */
    void expireUnpaid() {
        long now = store.now();
        for (Order o : store.orders) {
            if (o.orderStatus == 1 && o.endPayTime != null && Store.parseTime(o.endPayTime) > 0
                    && now >= Store.parseTime(o.endPayTime)) {
                cancel(o, "");
            }
        }
    }

    void cancel(Order o, String remark) {
        o.orderStatus = 2;
        o.cancleRemark = remark;
        for (OrderItem i : o.items) {
            Product p = store.product(i.productId);
            Sku sku = p == null ? null : Store.sku(p, i.skuId);
            if (sku != null) {
                sku.quantity += i.num;
            }
        }
    }

    /** The member's order; "001" when it does not exist or is someone else's. */
    Order own(Request r, Customer c) throws ApiException {
        Order o = store.order(r.num("OrderId", 0));
        if (o == null || o.customerId != c.customerId) {
            throw new ApiException("001", "订单不存在");
        }
        return o;
    }

    static String statusText(Order o) {
        switch (o.orderStatus) {
            case 1:
                return "待付款";
            case 2:
                return "已取消";
            case 3:
                return o.isStorePicked == 1 ? "待提货" : "待发货";
            case 4:
                return "退款中";
            case 5:
                return o.isConfirmGoodsReceipt == 1 ? "交易成功" : "已发货";
            case 10:
                return "清关中";
            default:
                return "";
        }
    }

    Refund latestRefund(Order o) {
        Refund last = null;
        for (Refund f : store.refunds) {
            if (f.orderId == o.orderId && f.goodsId == 0 && (last == null || f.moneyId > last.moneyId)) {
                last = f;
            }
        }
        return last;
    }

    ReturnGoods latestReturn(Order o) {
        ReturnGoods last = null;
        for (ReturnGoods g : store.returns) {
            if (g.orderId == o.orderId && (last == null || g.goodsId > last.goodsId)) {
                last = g;
            }
        }
        return last;
    }

    /** Money of returning these lines: each piece's price less its coupon share. */
    static double returnAmount(Order o, List<ReturnLine> lines) {
        double sum = 0;
        for (ReturnLine l : lines) {
            OrderItem item = item(o, l.itemOrderId);
            if (item != null) {
                sum += (item.price - couponShare(o, item)) * l.num;
            }
        }
        return round(sum);
    }

    static OrderItem item(Order o, int itemOrderId) {
        for (OrderItem i : o.items) {
            if (i.itemOrderId == itemOrderId) {
                return i;
            }
        }
        return null;
    }

    /** The share of an amount going back to the shop balance: as the order was paid. */
    double balanceShare(Order o, double amount) {
        double pay = payment(o);
        if (pay <= 0 || o.accountPaid <= 0) {
            return 0;
        }
        return round(Math.min(amount, amount * o.accountPaid / pay));
    }

    // ---- shapes ----

    /** OrderProductModel of one line. */
    JsonObject productLine(Order o, OrderItem i) {
        double share = couponShare(o, i);
        return Json.obj(
                "itemOrderId", String.valueOf(i.itemOrderId),
                "businessItemId", String.valueOf(i.productId),
                "storeId", o.storeId,
                "title", i.title,
                "picPath", i.picPath,
                "productSKU", i.productSKU,
                "productPrice", i.price,
                "originalPrice", i.originalPrice,
                "num", i.num,
                "returnNum", i.returnNum,
                "seletedNum", 0,
                "isFreeShipping", o.transportAmount > 0 ? 0 : 1,
                "discountTag", i.originalPrice > i.price ? "会员价" : "",
                "promotionId", 0,
                "couponDiscountFee", round(share * i.num),
                "avgCouponDiscountFee", share);
    }

    /** OrderModel of an order, with its latest refund and return. */
    JsonObject orderModel(Order o) {
        return orderModel(o, latestRefund(o), latestReturn(o), null);
    }

    /**
     * OrderModel; {@code lines} (for a return) limits itemList to the returned lines, their
     * returnNum being the pieces sent back.
     */
    JsonObject orderModel(Order o, Refund refund, ReturnGoods ret, List<ReturnLine> lines) {
        Shop shop = store.shop(o.storeId);
        Customer c = store.customer(o.customerId);
        JsonArray items = new JsonArray();
        int pieces = 0;
        for (OrderItem i : o.items) {
            if (lines == null) {
                items.add(productLine(o, i));
                pieces += i.num;
            } else {
                for (ReturnLine l : lines) {
                    if (l.itemOrderId == i.itemOrderId) {
                        JsonObject line = productLine(o, i);
                        Json.put(line, "returnNum", l.num);
                        items.add(line);
                        pieces += l.num;
                    }
                }
            }
        }
        // the coupons that receipt of the order gives (the coupon used is couponValue); none here
        JsonArray coupons = new JsonArray();
        String code = o.storePickedUpCode == null ? "" : o.storePickedUpCode;
        double payment = payment(o);
        JsonObject m = Json.obj(
                "tradeId", String.valueOf(o.orderId),
                "tradeNo", o.orderNo,
                "status", statusText(o),
                "orderStatus", o.orderStatus,
                "customerId", String.valueOf(o.customerId),
                "customerName", c == null ? "" : c.nickName,
                "storeId", String.valueOf(o.storeId),
                "storeName", shop == null ? "" : shop.storeName,
                "logo", shop == null ? "" : shop.storeLogo,
                "storeAddress", shop == null ? "" : shop.address,
                "storeTelephone", shop == null ? "" : shop.telephone,
                "latitude", shop == null ? 0 : shop.lat,
                "longitude", shop == null ? 0 : shop.lng,
                "payment", Store.money(payment),
                "productAmount", Store.money(goodsAmount(o)),
                "transportAmount", Store.money(o.transportAmount),
                "totalTariffAmount", taxAmount(o),
                "exemptionAmount", 0,
                "reduceMoney", Store.money(o.reduceMoney),
                "couponValue", Store.money(o.couponValue),
                "couponType", o.couponValue > 0 ? 1 : -1,
                "couponList", coupons,
                "accountAmount", o.accountPaid,
                "commission", "0.00",
                "incomeStatus", "",
                "created", o.created,
                "createDate", o.created,
                "endPayTime", o.endPayTime,
                "serverTime", store.nowText(),
                "sendTime", o.sendTime,
                "pickedUpTime", o.pickedUpTime,
                "receiverName", o.receiverName,
                "receiverMobile", o.receiverMobile,
                "receiverAddress", o.isStorePicked == 1 && shop != null ? shop.address : o.receiverAddress,
                "realName", o.realName,
                "cardNo", o.cardNo,
                "cardPositivePic", "",
                "cardNativePic", "",
                "crossBorderTips", isCrossBorder(o) ? "跨境商品需实名认证，请确保身份信息真实有效" : "",
                "itemList", items,
                "totalItemNum", pieces,
                "cancleRemark", o.cancleRemark,
                "buyerMessage", o.buyerMessage,
                "expressName", o.expressName,
                "expressNo", o.expressNo,
                "isStorePicked", o.isStorePicked,
                "storePickedUpCode", code,
                "storePickedUpCodeQrCodeUrl", code.isEmpty() ? "" : store.baseUrl + "/code/qr/" + code + ".png",
                "storePickedUpCodeBarCodeUrl", code.isEmpty() ? "" : store.baseUrl + "/code/bar/" + code + ".png",
                "isConfirmGoodsReceipt", o.isConfirmGoodsReceipt,
                "isIntegralOrder", o.isIntegralOrder,
                "integralOrderNum", o.isIntegralOrder == 1 ? o.integralNum : 0,
                "integralNum", o.integralNum,
                "integralDay", 7,
                "isOrderCancleByPayAccountFail", o.isOrderCancleByPayAccountFail,
                "isExcessPayment", o.isExcessPayment,
                "isTabaoOrder", 0,
                "businessType", 0,
                "orderFrom", "APP",
                "refundStatus", refund == null ? -1 : refund.refundStatus,
                "returnGoodsStatus", ret == null ? -1 : ret.returnGoodsStatus);
        if (refund != null) {
            Json.put(m,
                    "moneyId", String.valueOf(refund.moneyId),
                    "reasonId", refund.reasonId,
                    "refundReason", refund.reason,
                    "refundRemark", refund.remark,
                    "refundMoney", Store.money(refund.refundMoney),
                    "refundTime", refund.refundTime,
                    "refundRejectReason", refund.rejectReason,
                    "applyTime", refund.applyTime,
                    "refundAccountAmount", balanceShare(o, refund.refundMoney),
                    "noRefundAccountAmount", round(refund.refundMoney - balanceShare(o, refund.refundMoney)),
                    "refundMethod", o.isExcessPayment == 1 ? o.refundMethod : 1);
        } else {
            Json.put(m, "moneyId", "", "reasonId", -1);
        }
        if (ret != null) {
            double back = returnAmount(o, ret.lines);
            JsonArray pics = new JsonArray();
            for (String pic : ret.pics) {
                pics.add(pic);
            }
            Json.put(m,
                    "goodsId", String.valueOf(ret.goodsId),
                    "goodsNo", "TH" + ret.goodsId,
                    "backReasonId", String.valueOf(ret.reasonId),
                    "backReason", ret.reason,
                    "backRemark", ret.remark,
                    "backMoney", Store.money(back),
                    "picInfoList", pics,
                    "refundRejectReason", ret.rejectReason == null ? "" : ret.rejectReason,
                    "refundMethod", 2);
            if (refund == null) {
                Json.put(m, "applyTime", ret.applyTime, "refundMoney", Store.money(back),
                        "moneyId", ret.moneyId == 0 ? "" : String.valueOf(ret.moneyId));
            }
        } else {
            Json.put(m, "goodsId", "", "picInfoList", new JsonArray());
        }
        return m;
    }

    List<Order> ofCustomer(int customerId) {
        List<Order> out = new ArrayList<>();
        for (Order o : store.orders) {
            if (o.customerId == customerId) {
                out.add(o);
            }
        }
        out.sort((a, b) -> b.created.compareTo(a.created));
        return out;
    }
}
