// Stand-in for the app's backend (the maker's server can't be had): paying orders.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubserver.Entities.*;

/**
 * Paying an order. The shop balance is the shop's own bookkeeping: paying with it (PayType 4)
 * deducts it for real. Third-party pay (WeChat, Alipay, Lakala) is billing: the reply carries the
 * parameters the app hands to the pay SDK, whose stand-in answers unpaid, so the order stays
 * unpaid.
 */
final class PayMethods {

    /** Pay types: 1 WeChat, 2 Alipay, 4 balance, 5 balance+WeChat, 6 balance+Alipay, 7 Lakala, 8 balance+Lakala. */
    static final int BALANCE = 4;

    private final Store store;
    private final Orders orders;
    private final Views views;

    PayMethods(Store store) {
        this.store = store;
        this.orders = new Orders(store);
        this.views = new Views(store);
    }

    void register(Map<String, Handler> m) {
        m.put("EasySupport.GetBusinessPayMethod", this::getBusinessPayMethod);
        m.put("EasySupport.GetWaitPayOrderInfoByOrderId", this::getWaitPayOrderInfoByOrderId);
        m.put("EasySupport.GetAccountVerifyCode", this::getAccountVerifyCode);
        m.put("EasySupport.SubmitPayOrderByOrderId", this::submitPayOrderByOrderId);
        m.put("EasySupport.GetOrderInfoByOrderNo", this::getOrderInfoByOrderNo);
        m.put("EasySupport.GetPaySuccessInfo", this::getPaySuccessInfo);
        m.put("EasySupport.GetOrderStatusByOrderId", this::getOrderStatusByOrderId);
    }

    /** CustomerId, OrderId: which ways to pay are open. */
    private JsonObject getBusinessPayMethod(Request r) throws ApiException {
        Customer c = r.customer();
        Order o = orders.own(r, c);
        return Json.obj(
                "enableAlipay", 1,
                "enableWechatpay", 1,
                "enableAccountBalance", store.business.isOpenWallet,
                "enableLakalaPay", 0,
                "isCrossBorderOrder", orders.isCrossBorder(o) ? 1 : 0,
                "accountBalanceTips", "账户余额：￥" + Store.money(c.accountAmount),
                "businessAppType", 1,
                "businessAccountType", 1);
    }

    /** "005" when the order can no longer be paid (cancelled, or its pay time is over). */
    private Order payable(Request r, Customer c) throws ApiException {
        Order o = orders.own(r, c);
        if (o.orderStatus == 2) {
            throw new ApiException("005", "支付期限过了，下次要早点哦！");
        }
        if (o.orderStatus != 1) {
            throw new ApiException("004", "订单已支付");
        }
        return o;
    }

    /**
     * CustomerId, OrderId, IsTabaoOrder: what is to pay, the member's balance, what the balance
     * leaves to pay another way (extraAmount) and the pay deadline;
     * "005" when the order is closed, "004" when it is already paid.
     */
    private JsonObject getWaitPayOrderInfoByOrderId(Request r) throws ApiException {
        Customer c = r.customer();
        Order o = payable(r, c);
        double payment = orders.payment(o);
        return Json.obj(
                "payment", payment,
                "accountAmount", c.accountAmount,
                "itemNum", orders.pieces(o),
                "extraAmount", Orders.round(Math.max(0, payment - c.accountAmount)),
                "endPayTime", o.endPayTime,
                "serverTime", store.nowText());
    }

    /**
     * CustomerId, OrderId: the SMS code for paying with the balance, sent to the member's phone
     * and returned as checkCode (the app compares it); "002" when the order can't be paid.
     */
    private JsonObject getAccountVerifyCode(Request r) throws ApiException {
        Customer c = r.customer();
        try {
            payable(r, c);
        } catch (ApiException e) {
            throw new ApiException("002", e.getMessage());
        }
        String code = store.digits(6);
        store.smsCodes.put(c.mobile, code);
        return Json.obj("checkCode", code);
    }

    /**
     * CustomerId, OrderId, PayType. Balance (4): "001" when the balance is short, else the order is
     * paid. Third-party types: the SDK parameters; the order stays unpaid. "003" over a purchase
     * limit, "004" already paid, "005" pay time over.
     */
    private JsonObject submitPayOrderByOrderId(Request r) throws ApiException {
        Customer c = r.customer();
        Order o = payable(r, c);
        for (OrderItem item : o.items) {
            Product p = store.product(item.productId);
            Sku sku = p == null ? null : Store.sku(p, item.skuId);
            if (sku != null && sku.limitQuantity > 0 && item.num > sku.limitQuantity) {
                throw new ApiException("003", "亲，订单中商品数量超过限购数，请重新下单。");
            }
        }
        int payType = r.num("PayType", 0);
        double payment = orders.payment(o);
        if (payType == BALANCE) {
            if (c.accountAmount + 1e-9 < payment) {
                throw new ApiException("001", "账户余额不足");
            }
            payWithBalance(c, o, payment);
            return Json.obj("orderId", String.valueOf(o.orderId), "orderNo", o.orderNo, "payment", payment);
        }
        double third = payType == 5 || payType == 6 || payType == 8
                ? Orders.round(Math.max(0, payment - c.accountAmount)) : payment;
        if (payType == 1 || payType == 5) {
            return sdkParams(o, c, false, third);
        }
        if (payType == 2 || payType == 6) {
            return sdkParams(o, c, true, third);
        }
        if (payType == 7 || payType == 8) {
            return Json.obj("orderId", String.valueOf(o.orderId), "orderNo", o.orderNo, "orderPrice", third);
        }
        throw new ApiException("004", "不支持的支付方式");
    }

    private void payWithBalance(Customer c, Order o, double payment) {
        c.accountAmount = Orders.round(c.accountAmount - payment);
        o.accountPaid = payment;
        o.payType = BALANCE;
        o.orderStatus = 3;
        o.payTime = store.nowText();
        if (o.integralNum == 0) {
            o.integralNum = (int) (payment * store.business.pointPerYuan);
        }
        if (o.isStorePicked == 1 && (o.storePickedUpCode == null || o.storePickedUpCode.isEmpty())) {
            o.storePickedUpCode = store.digits(6);
        }
        for (OrderItem item : o.items) {
            Product p = store.product(item.productId);
            if (p != null) {
                p.saleNum += item.num;
            }
        }
        WalletRecord w = new WalletRecord();
        w.customerId = c.customerId;
        w.kind = "consume";
        w.title = "订单支付";
        w.tradeNo = o.orderNo;
        w.money = payment;
        w.orderId = o.orderId;
        w.time = store.nowText();
        store.wallet.add(w);
    }

    /**
     * Type (1 Alipay, 0 WeChat), OrderNo: the SDK parameters of an unpaid order, for the app's
     * pay-after-checkout path.
     */
    private JsonObject getOrderInfoByOrderNo(Request r) throws ApiException {
        Order o = store.orderByNo(r.need("OrderNo"));
        if (o == null) {
            throw new ApiException("001", "订单不存在");
        }
        if (o.orderStatus == 2) {
            throw new ApiException("005", "支付期限过了，下次要早点哦！");
        }
        if (o.orderStatus != 1) {
            throw new ApiException("004", "订单已支付");
        }
        Customer c = store.customer(o.customerId);
        return sdkParams(o, c, r.num("Type", 0) == 1, orders.payment(o));
    }

    /**
     * The pay SDK's parameters. The merchant keys are encrypted the way the app decrypts them:
     * AES/ECB/PKCS5Padding, key = MD5 of (tmallShopId + orderId + customerId + last 4 digits of
     * the member's mobile), Base64 text.
     */
    private JsonObject sdkParams(Order o, Customer c, boolean alipay, double price) {
        String mobile = c == null || c.mobile == null ? "" : c.mobile;
        String key = store.business.businessId + String.valueOf(o.orderId) + (c == null ? 0 : c.customerId)
                + mobile.substring(Math.max(0, mobile.length() - 4));
        String title = o.items.isEmpty() ? store.business.businessName + "订单" : o.items.get(0).title;
        Entities.PayConfig pay = store.payConfig;
        JsonObject out = Json.obj(
                "orderId", String.valueOf(o.orderId),
                "orderNo", o.orderNo,
                "tmallShopId", String.valueOf(store.business.businessId),
                "orderPrice", price,
                "notifyUrl", pay.notifyUrl,
                "title", title,
                "description", "订单编号:" + o.orderNo,
                "num", orders.pieces(o));
        if (alipay) {
            Json.put(out,
                    "parnter", encrypt(key, pay.alipayPartner),
                    "seller", encrypt(key, pay.alipaySeller),
                    "privateKey", encrypt(key, pay.alipayPrivateKey),
                    "publickey", pay.alipayPublicKey);
        } else {
            Json.put(out,
                    "appid", encrypt(key, pay.wechatAppId),
                    "appId", encrypt(key, pay.wechatAppId),
                    "apiKey", encrypt(key, pay.wechatApiKey),
                    "merchanId", encrypt(key, pay.wechatMerchantId));
        }
        return out;
    }

    static String encrypt(String key, String text) {
        try {
            byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * CustomerId, OrderNo: the pay result (PaySuccessModel), also on failure. "000" paid, "001"
     * not paid yet (the app asks again), "002" paid after the order closed (over-paid: refunded).
     */
    private JsonObject getPaySuccessInfo(Request r) throws ApiException {
        Customer c = r.customer();
        Order o = store.orderByNo(r.need("OrderNo"));
        if (o == null || o.customerId != c.customerId) {
            throw new ApiException("003", "订单不存在");
        }
        List<Product> more = new ArrayList<>();
        for (Product p : views.onSale(store.productsOf(o.storeId))) {
            boolean bought = false;
            for (OrderItem item : o.items) {
                bought |= item.productId == p.productId;
            }
            if (!bought && more.size() < 3) {
                more.add(p);
            }
        }
        List<JsonObject> goods = new ArrayList<>();
        for (Product p : more) {
            goods.add(Json.obj(
                    "localItemId", String.valueOf(p.productId),
                    "title", p.title,
                    "picUrl", p.picUrl,
                    "price", p.price,
                    "memberPrice", p.memberPrice,
                    "storeId", p.storeId));
        }
        Refund refund = orders.latestRefund(o);
        JsonObject result = Json.obj(
                "orderId", String.valueOf(o.orderId),
                "orderNo", o.orderNo,
                "itemNum", orders.pieces(o),
                "payment", orders.payment(o),
                "pointNum", o.integralNum,
                "refundMoney", refund == null ? 0 : refund.refundMoney,
                "moneyId", refund == null ? 0 : refund.moneyId,
                "isExcessPayment", o.isExcessPayment,
                "refundMethod", o.refundMethod,
                "storePickedUpCode", o.storePickedUpCode,
                "recieverMobile", o.receiverMobile,
                "favorItemList", Json.arr(goods));
        if (o.isExcessPayment == 1) {
            throw new ApiException("002", "订单已取消，支付金额将退还", result);
        }
        if (o.orderStatus == 1) {
            throw new ApiException("001", "订单尚未支付成功", result);
        }
        if (o.orderStatus == 2) {
            throw new ApiException("003", "订单已取消", result);
        }
        return result;
    }

    /** CustomerId, OrderId: orderStatus (1 still unpaid). */
    private JsonObject getOrderStatusByOrderId(Request r) throws ApiException {
        Order o = orders.own(r, r.customer());
        return Json.obj("orderStatus", o.orderStatus);
    }
}
