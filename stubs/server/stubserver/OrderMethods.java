// Stand-in for the app's backend (the maker's server can't be had): orders and after-sales.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Entities.*;

/** The member's orders, deliveries, refunds and goods returns. */
final class OrderMethods {

    private final Store store;
    private final Orders orders;

    OrderMethods(Store store) {
        this.store = store;
        this.orders = new Orders(store);
    }

    void register(Map<String, Handler> m) {
        m.put("EasySupport.GetNewCustomerAllOrderList", this::getNewCustomerAllOrderList);
        m.put("EasySupport.GetCustomerStoreOrderList", this::getCustomerStoreOrderList);
        m.put("EasySupport.GetOrderDetailByOrderId", this::getOrderDetailByOrderId);
        m.put("EasySupport.GetExpressInfoList", this::getExpressInfoList);
        m.put("EasySupport.SubmitOrderConfirmReceipt", this::submitOrderConfirmReceipt);
        m.put("EasySupport.SubmitCancleOrder", this::submitCancleOrder);
        m.put("EasySupport.GetReasonList", this::getReasonList);
        m.put("EasySupport.GetNewCustomerRefundAccount", this::getNewCustomerRefundAccount);
        m.put("EasySupport.SubmitApplyRefund", this::submitApplyRefund);
        m.put("EasySupport.SubmitApplyReturnGoods", this::submitApplyReturnGoods);
        m.put("EasySupport.GetRefundInfoByMoneyId", this::getRefundInfoByMoneyId);
        m.put("EasySupport.GetReturnGoodsInfoByGoodsId", this::getReturnGoodsInfoByGoodsId);
        m.put("EasySupport.SubmitCustomerRefundAccount", this::submitCustomerRefundAccount);
        m.put("EasySupport.SubmitRefundAccountByGoodsId", this::submitRefundAccountByGoodsId);
        m.put("EasySupport.SubmitRefundAccountByMoneyId", this::submitRefundAccountByMoneyId);
        m.put("EasySupport.GetExpressNameList", this::getExpressNameList);
        m.put("EasySupport.GetExpressInfoByOrderId", this::getExpressInfoByOrderId);
        m.put("EasySupport.SubmitReturnGoodExpressInfo", this::submitReturnGoodExpressInfo);
    }

    // ---- orders ----

    /**
     * CustomerId, DataType (0 all, 1 to pay, 3 to ship, 5 shipped and not yet received; 8 goods
     * returns, 9 refunds), PageIndex, PageSize: orderList and total; returnOrRefundTotal counts the
     * after-sales cases still open (for the tab badges).
     */
    private JsonObject getNewCustomerAllOrderList(Request r) throws ApiException {
        Customer c = r.customer();
        int dataType = r.num("DataType", 0);
        List<JsonObject> rows = new ArrayList<>();
        int open = 0;
        if (dataType == 8) {
            List<ReturnGoods> list = new ArrayList<>();
            for (ReturnGoods g : store.returns) {
                if (g.customerId == c.customerId) {
                    list.add(g);
                }
            }
            list.sort((a, b) -> b.applyTime.compareTo(a.applyTime));
            for (ReturnGoods g : list) {
                Order o = store.order(g.orderId);
                if (o != null) {
                    rows.add(orders.orderModel(o, g.moneyId == 0 ? null : store.refund(g.moneyId), g, g.lines));
                    if (g.returnGoodsStatus <= 1) {
                        open++;
                    }
                }
            }
        } else if (dataType == 9) {
            List<Refund> list = new ArrayList<>();
            for (Refund f : store.refunds) {
                if (f.customerId == c.customerId && f.goodsId == 0) {
                    list.add(f);
                }
            }
            list.sort((a, b) -> b.applyTime.compareTo(a.applyTime));
            for (Refund f : list) {
                Order o = store.order(f.orderId);
                if (o != null) {
                    rows.add(orders.orderModel(o, f, null, null));
                    if (f.refundStatus == 3) {
                        open++;
                    }
                }
            }
        } else {
            for (Order o : orders.ofCustomer(c.customerId)) {
                boolean in = dataType == 0
                        || dataType == 1 && o.orderStatus == 1
                        || dataType == 3 && o.orderStatus == 3
                        || dataType == 5 && o.orderStatus == 5 && o.isConfirmGoodsReceipt == 0;
                if (in) {
                    rows.add(orders.orderModel(o));
                }
            }
        }
        return Json.obj(
                "total", rows.size(),
                "returnOrRefundTotal", open,
                "orderList", Json.arr(r.page(rows)));
    }

    /** CustomerId, PageIndex, PageSize: storeOrderList, purchases made in the stores. */
    private JsonObject getCustomerStoreOrderList(Request r) throws ApiException {
        Customer c = r.customer();
        List<StoreOrder> list = new ArrayList<>();
        for (StoreOrder s : store.storeOrders) {
            if (s.customerId == c.customerId) {
                list.add(s);
            }
        }
        list.sort((a, b) -> b.time.compareTo(a.time));
        List<JsonObject> rows = new ArrayList<>();
        for (StoreOrder s : list) {
            Shop shop = store.shop(s.storeId);
            JsonArray got = new JsonArray();
            for (String coupon : s.couponsGot) {
                got.add(Json.obj("couponInfo", coupon));
            }
            rows.add(Json.obj(
                    "storeName", shop == null ? "" : shop.storeName,
                    "tmallShopName", store.business.businessName,
                    "time", s.time,
                    "consumpMoney", s.consumpMoney,
                    "useCouponInfo", s.useCouponInfo,
                    "integralNum", s.integralNum,
                    "couponList", got));
        }
        return Json.obj("total", rows.size(), "storeOrderList", Json.arr(r.page(rows)));
    }

    /** CustomerId, OrderId: the order (OrderModel) as Result. */
    private JsonObject getOrderDetailByOrderId(Request r) throws ApiException {
        Customer c = r.customer();
        return orders.orderModel(orders.own(r, c));
    }

    /** CustomerId, OrderId: the delivery's steps (newest first), company and waybill number. */
    private JsonObject getExpressInfoList(Request r) throws ApiException {
        Order o = orders.own(r, r.customer());
        List<JsonObject> steps = new ArrayList<>();
        for (int i = o.express.size() - 1; i >= 0; i--) {
            ExpressStep s = o.express.get(i);
            steps.add(Json.obj("expressTime", s.expressTime, "expressInfo", s.expressInfo));
        }
        return Json.obj(
                "expressCompany", o.expressName,
                "expressNo", o.expressNo,
                "total", steps.size(),
                "expressList", Json.arr(steps));
    }

    /** CustomerId, OrderId: the member got the goods; the order's points are credited. */
    private JsonObject submitOrderConfirmReceipt(Request r) throws ApiException {
        Customer c = r.customer();
        Order o = orders.own(r, c);
        if (o.orderStatus != 5 || o.isConfirmGoodsReceipt == 1) {
            throw new ApiException("001", "订单状态已变更，不能确认收货");
        }
        o.isConfirmGoodsReceipt = 1;
        o.receiveTime = store.nowText();
        if (o.integralNum > 0) {
            PointMethods.add(store, c, "购物获得积分", o.integralNum);
            c.growthValue += o.integralNum;
        }
        return Json.obj("orderStatus", o.orderStatus);
    }

    /** CustomerId, OrderId: cancels an unpaid order; its stock goes back. */
    private JsonObject submitCancleOrder(Request r) throws ApiException {
        Customer c = r.customer();
        Order o = orders.own(r, c);
        if (o.orderStatus != 1) {
            throw new ApiException("001", "订单状态已变更，不能取消");
        }
        // no remark: the app shows a cancel remark as the merchant's reason for cancelling
        orders.cancel(o, "");
        return Json.obj("orderStatus", o.orderStatus);
    }

    // ---- after-sales ----

    /** CustomerId, ReasonType (0 return goods, 1 refund): refundResonList. */
    private JsonObject getReasonList(Request r) {
        int type = r.num("ReasonType", 1);
        List<JsonObject> rows = new ArrayList<>();
        for (Reason reason : store.reasons) {
            if (reason.reasonType == type) {
                rows.add(Json.obj("reasonId", reason.reasonId, "reasonRemark", reason.reasonRemark));
            }
        }
        return Json.obj("total", rows.size(), "refundResonList", Json.arr(rows));
    }

    private String reasonText(int reasonId) {
        for (Reason reason : store.reasons) {
            if (reason.reasonId == reasonId) {
                return reason.reasonRemark;
            }
        }
        return "";
    }

    /** The lines of {"ItemInfo":[{"itemOrderId":..,"itemNum":..}]}; pieces 0 are dropped. */
    static List<ReturnLine> lines(Request r) {
        List<ReturnLine> out = new ArrayList<>();
        JsonElement json = r.json("JsonItemInfo");
        if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("ItemInfo")) {
            return out;
        }
        for (JsonElement e : json.getAsJsonObject().getAsJsonArray("ItemInfo")) {
            JsonObject o = e.getAsJsonObject();
            try {
                ReturnLine l = new ReturnLine();
                l.itemOrderId = Integer.parseInt(o.get("itemOrderId").getAsString().trim());
                l.num = o.has("itemNum") ? (int) Double.parseDouble(o.get("itemNum").getAsString().trim()) : 0;
                if (l.num > 0) {
                    out.add(l);
                }
            } catch (RuntimeException ignored) {
                // not a line
            }
        }
        return out;
    }

    static RefundAccount account(Request r) {
        RefundAccount a = new RefundAccount();
        a.accountType = r.num("RefundAccountType", 0);
        a.alipayAccount = r.str("AlipayAccount");
        a.alipayRealName = r.str("AlipayRealName");
        a.bankName = r.str("BankName");
        a.bankCardNo = r.str("BankCardNo");
        a.bankRealName = r.str("BankRealName");
        return a;
    }

    private static boolean isBlank(RefundAccount a) {
        return a == null || a.accountType == 0 && empty(a.alipayAccount) && empty(a.bankCardNo);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * CustomerId, OrderType (0 an order: TypeId the order, JsonItemInfo the lines; 1 a goods
     * return: TypeId its id; 2 a refund: TypeId its money id), the money going back
     * (RefundAccountModel): the balance share (accountAmount) and the rest (extraAmount), with the
     * account to pay the rest to.
     */
    private JsonObject getNewCustomerRefundAccount(Request r) throws ApiException {
        Customer c = r.customer();
        int type = r.num("OrderType", -1);
        int typeId = r.num("TypeId", 0);
        double amount = 0;
        Order o = null;
        RefundAccount account = c.refundAccount;
        if (type == 0) {
            o = store.order(typeId);
            if (o == null || o.customerId != c.customerId) {
                throw new ApiException("001", "订单不存在");
            }
            List<ReturnLine> lines = lines(r);
            amount = o.orderStatus == 3 || lines.isEmpty() ? orders.payment(o) : Orders.returnAmount(o, lines);
        } else if (type == 1) {
            ReturnGoods g = store.returnGoods(typeId);
            if (g == null || g.customerId != c.customerId) {
                throw new ApiException("001", "退货单不存在");
            }
            o = store.order(g.orderId);
            amount = Orders.returnAmount(o, g.lines);
            account = isBlank(g.account) ? account : g.account;
        } else if (type == 2) {
            Refund f = store.refund(typeId);
            if (f == null || f.customerId != c.customerId) {
                throw new ApiException("001", "退款单不存在");
            }
            o = store.order(f.orderId);
            amount = f.refundMoney;
            account = isBlank(f.account) ? account : f.account;
        }
        double balance = o == null ? 0 : orders.balanceShare(o, amount);
        double extra = Orders.round(amount - balance);
        int accountType = account == null ? 0 : account.accountType;
        if (isBlank(account)) {
            accountType = balance > 0 && extra > 0 ? 3 : 0;
        }
        return Json.obj(
                "refundMoney", amount,
                "returnMoney", amount,
                "accountAmount", balance,
                "extraAmount", extra,
                "refundMethod", o != null && o.isExcessPayment == 1 ? o.refundMethod : 1,
                "refundMethodTips", extra > 0 ? "退款将退至您填写的账户" : "",
                "retundByAccountAmountTips", balance > 0 ? "余额支付部分将退回您的账户余额" : "",
                "receiveAccountMoneyTips", extra > 0 ? "商家同意后3个工作日内到账" : "",
                "accountType", accountType,
                "alipayAccount", account == null ? "" : account.alipayAccount,
                "alipayRealName", account == null ? "" : account.alipayRealName,
                "bankName", account == null ? "" : account.bankName,
                "bankCardNo", account == null ? "" : account.bankCardNo,
                "bankRealName", account == null ? "" : account.bankRealName);
    }

    /**
     * CustomerId, OrderId, RefundType ("0" apply, "2" change, "1" withdraw), MoneyId, ReasonId,
     * ReasonRemark and the account: a refund of a paid order not yet shipped. Result moneyId.
     */
    private JsonObject submitApplyRefund(Request r) throws ApiException {
        Customer c = r.customer();
        String type = r.str("RefundType", "0");
        Refund f;
        if ("0".equals(type)) {
            Order o = orders.own(r, c);
            if (o.orderStatus != 3) {
                throw new ApiException("001", "当前订单不能申请退款");
            }
            f = new Refund();
            f.moneyId = store.nextId("refund", store.refunds, x -> x.moneyId);
            f.orderId = o.orderId;
            f.customerId = c.customerId;
            f.refundMoney = orders.payment(o);
            f.refundStatus = 3;
            f.applyTime = store.nowText();
            store.refunds.add(f);
            o.orderStatus = 4;
        } else {
            f = store.refund(r.num("MoneyId", 0));
            if (f == null || f.customerId != c.customerId) {
                throw new ApiException("001", "退款单不存在");
            }
            if (f.refundStatus != 3) {
                throw new ApiException("002", "退款单状态已变更");
            }
            if ("1".equals(type)) {
                f.refundStatus = 2;
                Order o = store.order(f.orderId);
                if (o != null && o.orderStatus == 4) {
                    o.orderStatus = 3;
                }
                return Json.obj("moneyId", String.valueOf(f.moneyId));
            }
        }
        if (r.has("ReasonId")) {
            f.reasonId = r.num("ReasonId", f.reasonId);
            f.reason = reasonText(f.reasonId);
        }
        f.remark = r.str("ReasonRemark", f.remark == null ? "" : f.remark);
        f.account = account(r);
        c.refundAccount = account(r);
        return Json.obj("moneyId", String.valueOf(f.moneyId));
    }

    /**
     * CustomerId, OrderId, ReturnType ("0" apply, "2" change, "1" withdraw), ReturnGoodsId,
     * ReasonId, ReasonRemark, PicInfo (picture URLs, comma-separated), JsonItemInfo (the lines and
     * pieces) and the account: a return of shipped goods. Result goodsId.
     */
    private JsonObject submitApplyReturnGoods(Request r) throws ApiException {
        Customer c = r.customer();
        String type = r.str("ReturnType", "0");
        ReturnGoods g;
        Order o;
        if ("0".equals(type)) {
            o = orders.own(r, c);
            if (o.orderStatus != 5) {
                throw new ApiException("001", "当前订单不能申请退货");
            }
            List<ReturnLine> lines = lines(r);
            checkLines(o, lines, null);
            g = new ReturnGoods();
            g.goodsId = store.nextId("return", store.returns, x -> x.goodsId);
            g.orderId = o.orderId;
            g.customerId = c.customerId;
            g.returnGoodsStatus = 0;
            g.applyTime = store.nowText();
            g.lines = lines;
            applyLines(o, lines, 1);
            store.returns.add(g);
        } else {
            g = store.returnGoods(r.num("ReturnGoodsId", 0));
            if (g == null || g.customerId != c.customerId) {
                throw new ApiException("001", "退货单不存在");
            }
            o = store.order(g.orderId);
            if ("1".equals(type)) {
                if (g.returnGoodsStatus > 1) {
                    throw new ApiException("002", "退货单状态已变更，不能取消");
                }
                g.returnGoodsStatus = 3;
                applyLines(o, g.lines, -1);
                return Json.obj("goodsId", String.valueOf(g.goodsId));
            }
            if (g.returnGoodsStatus != 0) {
                throw new ApiException("002", "退货单状态已变更，不能修改");
            }
            List<ReturnLine> lines = lines(r);
            if (!lines.isEmpty()) {
                checkLines(o, lines, g.lines);
                applyLines(o, g.lines, -1);
                applyLines(o, lines, 1);
                g.lines = lines;
            }
        }
        if (r.has("ReasonId")) {
            g.reasonId = r.num("ReasonId", g.reasonId);
            g.reason = reasonText(g.reasonId);
        }
        g.remark = r.str("ReasonRemark", g.remark == null ? "" : g.remark);
        g.pics = new ArrayList<>();
        for (String pic : r.str("PicInfo").split(",")) {
            if (!pic.trim().isEmpty()) {
                g.pics.add(pic.trim());
            }
        }
        g.account = account(r);
        c.refundAccount = account(r);
        return Json.obj("goodsId", String.valueOf(g.goodsId));
    }

    /** Each line must be of the order and within the pieces not yet returned ("003" otherwise). */
    private static void checkLines(Order o, List<ReturnLine> lines, List<ReturnLine> replaced) throws ApiException {
        if (lines.isEmpty()) {
            throw new ApiException("003", "请选择要退货的商品");
        }
        for (ReturnLine l : lines) {
            OrderItem item = Orders.item(o, l.itemOrderId);
            if (item == null) {
                throw new ApiException("003", "商品不属于该订单");
            }
            int already = item.returnNum;
            if (replaced != null) {
                for (ReturnLine old : replaced) {
                    if (old.itemOrderId == l.itemOrderId) {
                        already -= old.num;
                    }
                }
            }
            if (l.num > item.num - already) {
                throw new ApiException("003", item.title + "最多可退" + (item.num - already) + "件");
            }
        }
    }

    private static void applyLines(Order o, List<ReturnLine> lines, int sign) {
        for (ReturnLine l : lines) {
            OrderItem item = Orders.item(o, l.itemOrderId);
            if (item != null) {
                item.returnNum = Math.max(0, item.returnNum + sign * l.num);
            }
        }
    }

    /** CustomerId, MoneyId: orderList holding the refund's order (OrderModel with refund fields). */
    private JsonObject getRefundInfoByMoneyId(Request r) throws ApiException {
        Customer c = r.customer();
        Refund f = store.refund(r.num("MoneyId", 0));
        if (f == null || f.customerId != c.customerId) {
            throw new ApiException("001", "退款单不存在");
        }
        Order o = store.order(f.orderId);
        ReturnGoods g = f.goodsId == 0 ? null : store.returnGoods(f.goodsId);
        JsonObject m = orders.orderModel(o, f, g, g == null ? null : g.lines);
        return Json.obj("total", 1, "orderList", Json.arr(java.util.Collections.singletonList(m)));
    }

    /** CustomerId, GoodsId: orderList holding the return's order, itemList being the returned lines. */
    private JsonObject getReturnGoodsInfoByGoodsId(Request r) throws ApiException {
        Customer c = r.customer();
        ReturnGoods g = store.returnGoods(r.num("GoodsId", 0));
        if (g == null || g.customerId != c.customerId) {
            throw new ApiException("001", "退货单不存在");
        }
        Order o = store.order(g.orderId);
        JsonObject m = orders.orderModel(o, g.moneyId == 0 ? null : store.refund(g.moneyId), g, g.lines);
        return Json.obj("total", 1, "orderList", Json.arr(java.util.Collections.singletonList(m)));
    }

    /** CustomerId and the account: the member's refund account. */
    private JsonObject submitCustomerRefundAccount(Request r) throws ApiException {
        Customer c = r.customer();
        c.refundAccount = account(r);
        return new JsonObject();
    }

    /** CustomerId, OrderId, ReturnGoodsId and the account: the account of a goods return. */
    private JsonObject submitRefundAccountByGoodsId(Request r) throws ApiException {
        Customer c = r.customer();
        ReturnGoods g = store.returnGoods(r.num("ReturnGoodsId", 0));
        if (g == null || g.customerId != c.customerId) {
            throw new ApiException("001", "退货单不存在");
        }
        g.account = account(r);
        c.refundAccount = account(r);
        return new JsonObject();
    }

    /** CustomerId, OrderId, MoneyId and the account: the account of a refund. */
    private JsonObject submitRefundAccountByMoneyId(Request r) throws ApiException {
        Customer c = r.customer();
        Refund f = store.refund(r.num("MoneyId", 0));
        if (f == null || f.customerId != c.customerId) {
            throw new ApiException("001", "退款单不存在");
        }
        f.account = account(r);
        c.refundAccount = account(r);
        return new JsonObject();
    }

    /** CustomerId: expressList, the couriers a return can be sent with. */
    private JsonObject getExpressNameList(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (Express e : store.expresses) {
            rows.add(Json.obj("expressId", e.expressId, "expName", e.expressName, "expressName", e.expressName));
        }
        return Json.obj("total", rows.size(), "expressList", Json.arr(rows));
    }

    private ReturnGoods returnOf(Request r, Customer c, Order o) throws ApiException {
        ReturnGoods g = r.has("ReturnGoodsId") ? store.returnGoods(r.num("ReturnGoodsId", 0)) : orders.latestReturn(o);
        if (g == null || g.customerId != c.customerId || g.orderId != o.orderId) {
            throw new ApiException("001", "退货单不存在");
        }
        return g;
    }

    /**
     * CustomerId, OrderId, ReturnGoodsId: where to send the goods back (the store) and the
     * member's shipment (ExpressInfoModel).
     */
    private JsonObject getExpressInfoByOrderId(Request r) throws ApiException {
        Customer c = r.customer();
        Order o = orders.own(r, c);
        ReturnGoods g = returnOf(r, c, o);
        Shop shop = store.shop(o.storeId);
        return Json.obj(
                "expressName", g.expressName,
                "expressNo", g.expressNo,
                "expressId", g.expressId,
                "remark", g.expressRemark,
                "receiverName", shop == null ? store.business.businessName : shop.storeName,
                "receiverMobile", shop == null ? store.business.mobile : shop.telephone,
                "receiverAddress", shop == null ? "" : shop.address,
                "receiverRemark", "请在包裹内附上退货单号TH" + g.goodsId);
    }

    /**
     * CustomerId, OrderId, ReturnGoodsId, ExpressId, ExpressName, ExpressNo, ExpressRemark: the
     * member sent the goods back.
     */
    private JsonObject submitReturnGoodExpressInfo(Request r) throws ApiException {
        Customer c = r.customer();
        Order o = orders.own(r, c);
        ReturnGoods g = returnOf(r, c, o);
        if (g.returnGoodsStatus != 0 && g.returnGoodsStatus != 1) {
            throw new ApiException("002", "退货单状态已变更");
        }
        g.expressId = r.num("ExpressId", 0);
        g.expressName = r.need("ExpressName");
        g.expressNo = r.need("ExpressNo");
        g.expressRemark = r.str("ExpressRemark");
        return Json.obj("goodsId", String.valueOf(g.goodsId));
    }
}
