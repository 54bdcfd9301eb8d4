// Stand-in for the app's backend (the maker's server can't be had): coupon methods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Entities.*;

/** The member's coupons. */
final class CouponMethods {

    private final Store store;

    CouponMethods(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> m) {
        m.put("EasySupport.GetCustomerNewCouponInfo", this::getCustomerNewCouponInfo);
        m.put("EasySupport.GetUpdateCouponList", this::getUpdateCouponList);
        m.put("EasySupport.GetCouponDetail", this::getCouponDetail);
        m.put("EasySupport.GetReceiveWalfCouponCustomerList", this::getReceiveWalfCouponCustomerList);
        m.put("EasySupport.GetCouponStoreList", this::getCouponStoreList);
        m.put("EasySupport.GetConponaWelfareList", this::getConponaWelfareList);
        m.put("EasySupport.SubmitCoupon", this::submitCoupon);
    }

    /** 0 usable, 1 used, 2 expired, 3 invalid: the stored status, with expiry applied. */
    static int state(Store store, CustomerCoupon cc) {
        if (cc.status == 0 && cc.endTime != null && Store.parseTime(cc.endTime) > 0
                && store.now() >= Store.parseTime(cc.endTime)) {
            return 2;
        }
        return cc.status;
    }

    /** Gives a coupon to a customer, valid over the coupon's own dates. */
    static CustomerCoupon give(Store store, Customer c, Coupon coupon, String from) {
        CustomerCoupon cc = new CustomerCoupon();
        cc.recordId = store.nextId("customerCoupon", store.customerCoupons, x -> x.recordId);
        cc.customerId = c.customerId;
        cc.couponId = coupon.couponId;
        cc.couponCode = store.digits(12);
        cc.status = 0;
        cc.couponFrom = from;
        cc.received = store.nowText();
        cc.startTime = coupon.startTime;
        cc.endTime = coupon.endTime;
        store.customerCoupons.add(cc);
        return cc;
    }

    /**
     * CustomerId: how many usable coupons the member holds (couponNum) and the title of the newest
     * one; the app alerts when the number changed since it last looked.
     */
    private JsonObject getCustomerNewCouponInfo(Request r) {
        Customer c = r.customerOrNull();
        int count = 0;
        CustomerCoupon newest = null;
        if (c != null) {
            for (CustomerCoupon cc : store.customerCoupons) {
                if (cc.customerId == c.customerId && state(store, cc) == 0) {
                    count++;
                    if (newest == null || cc.received.compareTo(newest.received) > 0) {
                        newest = cc;
                    }
                }
            }
        }
        Coupon coupon = newest == null ? null : store.coupon(newest.couponId);
        return Json.obj(
                "couponNum", count,
                "title", coupon == null ? "" : "您获得了" + (coupon.couponType == 5 ? (int) coupon.couponValue + "元福利券" : coupon.title));
    }

    // ---- the member's coupons ----

    static final long EXPIRING_DAYS = 3;

    boolean expiringSoon(CustomerCoupon cc) {
        long end = Store.parseTime(cc.endTime);
        return state(store, cc) == 0 && end > 0 && end - store.now() <= EXPIRING_DAYS * 86400000L;
    }

    static String terminalTips(int terminal) {
        switch (terminal) {
            case 0:
                return "限门店使用";
            case 1:
                return "限线上购物使用";
            default:
                return "线上线下通用";
        }
    }

    /** storeLimitList: the stores a coupon is good in (CouponStoreModel). */
    JsonArray storeLimitList(Coupon coupon) {
        JsonArray out = new JsonArray();
        for (int id : coupon.storeIds) {
            Shop s = store.shop(id);
            if (s != null) {
                out.add(Json.obj("storeId", String.valueOf(s.storeId), "storeName", s.storeName, "logoUrl", s.storeLogo));
            }
        }
        return out;
    }

    String storeLimitTips(Coupon coupon) {
        if (coupon.storeIds.isEmpty() || coupon.storeIds.size() >= store.stores.size()) {
            return "全部门店可用";
        }
        Shop first = store.shop(coupon.storeIds.get(0));
        return "适用门店：" + (first == null ? "" : first.storeName) + (coupon.storeIds.size() > 1 ? "等" + coupon.storeIds.size() + "家" : "");
    }

    /** What friends' shares have added to a welfare coupon's value. */
    static double incrementValue(Coupon coupon, CustomerCoupon cc) {
        return cc.sharedTo.size() * coupon.shareAddValue;
    }

    /** CashAddValueCouponModel, a coupon card of the list. */
    JsonObject card(CustomerCoupon cc) {
        Coupon coupon = store.coupon(cc.couponId);
        return Json.obj(
                "recordId", String.valueOf(cc.recordId),
                "couponType", coupon.couponType,
                "status", state(store, cc),
                "title", coupon.title,
                "subTitle", coupon.subTitle,
                "couponIntValue", (int) coupon.couponValue,
                "startTime", cc.startTime,
                "endTime", cc.endTime,
                "backPic", coupon.backPic,
                "useCouponTerminalTips", terminalTips(coupon.useCouponTerminal),
                "useRangeTips", coupon.useRangeTips,
                "storeLimitTips", storeLimitTips(coupon),
                "storeLimitList", storeLimitList(coupon),
                "alreadyIncrementCoupon", cc.sharedTo.size(),
                "totalIncrementCoupon", coupon.totalIncrementCoupon,
                "totalIncrementValue", Store.money(incrementValue(coupon, cc)),
                "shareAddValue", Store.money(coupon.shareAddValue));
    }

    /**
     * CustomerId, Type (0 usable, 1 used / expired / invalid, 2 expiring within 3 days), CouponType
     * (0 all, 1 cash, 3 discount, 4 gift, 5 welfare), PageIndex, PageSize: couponList (newest
     * first) with the header counts.
     */
    private JsonObject getUpdateCouponList(Request r) throws ApiException {
        Customer c = r.customer();
        int type = r.num("Type", 0);
        int couponType = r.num("CouponType", 0);
        List<CustomerCoupon> mine = new ArrayList<>();
        int welfare = 0;
        int expiring = 0;
        boolean registerCoupon = false;
        for (CustomerCoupon cc : store.customerCoupons) {
            if (cc.customerId != c.customerId) {
                continue;
            }
            Coupon coupon = store.coupon(cc.couponId);
            if (coupon == null) {
                continue;
            }
            int st = state(store, cc);
            registerCoupon |= coupon.forNewCustomer == 1;
            if (st == 0 && coupon.couponType == 5) {
                welfare++;
            }
            boolean ofType = couponType == 0 || coupon.couponType == couponType;
            if (ofType && expiringSoon(cc)) {
                expiring++;
            }
            boolean inList = type == 0 ? st == 0 : type == 1 ? st != 0 : expiringSoon(cc);
            if (ofType && inList) {
                mine.add(cc);
            }
        }
        mine.sort((a, b) -> b.received.compareTo(a.received));
        List<JsonObject> rows = new ArrayList<>();
        for (CustomerCoupon cc : mine) {
            rows.add(card(cc));
        }
        return Json.obj(
                "total", rows.size(),
                "incrementCouponTotal", welfare,
                "expireCouponNum", expiring,
                "isHasRegisterCoupon", registerCoupon ? "1" : "0",
                "advisementPic", store.baseUrl + "/img/coupon-banner.png",
                "couponList", Json.arr(r.page(rows)));
    }

    private CustomerCoupon own(Request r, Customer c, String key) throws ApiException {
        CustomerCoupon cc = store.customerCoupon(r.num(key, 0));
        if (cc == null || cc.customerId != c.customerId || store.coupon(cc.couponId) == null) {
            throw new ApiException("001", "优惠券不存在");
        }
        return cc;
    }

    /** CustomerId, RecordId: one coupon of the member (CashCouponModel). */
    private JsonObject getCouponDetail(Request r) throws ApiException {
        Customer c = r.customer();
        CustomerCoupon cc = own(r, c, "RecordId");
        Coupon coupon = store.coupon(cc.couponId);
        return Json.obj(
                "recordId", String.valueOf(cc.recordId),
                "couponType", coupon.couponType,
                "couponCode", cc.couponCode,
                "couponValue", Store.money(coupon.couponValue),
                "title", coupon.title,
                "subTitle", coupon.subTitle,
                "couponMemo", coupon.couponMemo,
                "couponFrom", cc.couponFrom,
                "startTime", cc.startTime,
                "endTime", cc.endTime,
                "status", state(store, cc),
                "useCouponTerminalTips", terminalTips(coupon.useCouponTerminal),
                "useRangeTips", coupon.useRangeTips,
                "storeLimitList", storeLimitList(coupon),
                "alreadyIncrementCoupon", cc.sharedTo.size(),
                "totalIncrementCoupon", coupon.totalIncrementCoupon,
                "totalIncrementValue", Store.money(incrementValue(coupon, cc)),
                "shareAddValue", Store.money(coupon.shareAddValue));
    }

    /**
     * CustomerId, CouponId (the member's coupon record), PageIndex, PageSize: the friends who got
     * a share of a welfare coupon and what it grew to.
     */
    private JsonObject getReceiveWalfCouponCustomerList(Request r) throws ApiException {
        Customer c = r.customer();
        CustomerCoupon cc = own(r, c, "CouponId");
        Coupon coupon = store.coupon(cc.couponId);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = cc.sharedTo.size() - 1; i >= 0; i--) {
            ShareReceiver s = cc.sharedTo.get(i);
            rows.add(Json.obj("customerId", String.valueOf(s.customerId), "logoUrl", s.logoUrl, "phone", s.phone, "time", s.time));
        }
        return Json.obj(
                "total", rows.size(),
                "alreadyIncrementCoupon", cc.sharedTo.size(),
                "totalIncrementCoupon", coupon.totalIncrementCoupon,
                "totalIncrementValue", incrementValue(coupon, cc),
                "shareAddValue", Store.money(coupon.shareAddValue),
                "receiveList", Json.arr(r.page(rows)));
    }

    /**
     * CustomerId, RecordId (or CouponId): storeList, where the coupon can be used. RecordId is one
     * of the member's coupons, or a points-exchange item (whose recordId is its coupon's id).
     */
    private JsonObject getCouponStoreList(Request r) throws ApiException {
        Coupon coupon = null;
        Customer c = r.customerOrNull();
        if (r.has("RecordId") && c != null) {
            CustomerCoupon cc = store.customerCoupon(r.num("RecordId", 0));
            if (cc != null && cc.customerId == c.customerId) {
                coupon = store.coupon(cc.couponId);
            } else {
                coupon = store.coupon(r.num("RecordId", 0));
                if (coupon != null && coupon.exchangePoint <= 0) {
                    coupon = null;
                }
            }
        } else {
            coupon = store.coupon(r.num("CouponId", 0));
        }
        if (coupon == null) {
            throw new ApiException("001", "优惠券不存在");
        }
        JsonArray list = storeLimitList(coupon);
        return Json.obj("total", list.size(), "storeList", list);
    }

    /** Welfare coupons on offer (usable, not expired). */
    private List<Coupon> welfareOnOffer() {
        List<Coupon> out = new ArrayList<>();
        for (Coupon coupon : store.coupons) {
            if (coupon.couponType == 5 && store.now() < Store.parseTime(coupon.endTime)) {
                out.add(coupon);
            }
        }
        return out;
    }

    /** Whether the member has taken this coupon. */
    static boolean holds(Store store, Customer c, Coupon coupon) {
        for (CustomerCoupon cc : store.customerCoupons) {
            if (cc.customerId == c.customerId && cc.couponId == coupon.couponId) {
                return true;
            }
        }
        return false;
    }

    /** CustomerId, PageIndex, PageSize: the welfare coupons the member can still take. */
    private JsonObject getConponaWelfareList(Request r) throws ApiException {
        Customer c = r.customer();
        List<JsonObject> rows = new ArrayList<>();
        for (Coupon coupon : welfareOnOffer()) {
            rows.add(Json.obj(
                    "couponId", String.valueOf(coupon.couponId),
                    "couponType", coupon.couponType,
                    "couponValue", Store.money(coupon.couponValue),
                    "title", coupon.title,
                    "subTitle", coupon.subTitle,
                    "startTime", coupon.startTime,
                    "endTime", coupon.endTime,
                    "useCouponTerminalTips", terminalTips(coupon.useCouponTerminal),
                    "useRangeTips", coupon.useRangeTips,
                    "storeLimitList", storeLimitList(coupon),
                    "isReceived", holds(store, c, coupon) ? 1 : 0));
        }
        return Json.obj("total", rows.size(), "couponList", Json.arr(r.page(rows)));
    }

    /** CustomerId, CouponId: takes a welfare coupon on offer. "001" already taken or not offered. */
    private JsonObject submitCoupon(Request r) throws ApiException {
        Customer c = r.customer();
        Coupon coupon = store.coupon(r.num("CouponId", 0));
        if (coupon == null || !welfareOnOffer().contains(coupon)) {
            throw new ApiException("001", "该券已不能领取");
        }
        if (holds(store, c, coupon)) {
            throw new ApiException("001", "您已领取过该券");
        }
        CustomerCoupon cc = give(store, c, coupon, "导购福利");
        return Json.obj("recordId", String.valueOf(cc.recordId), "couponCode", cc.couponCode);
    }
}
