// Stand-in for the app's backend (the maker's server can't be had): coupon methods.
package stubserver;

import com.google.gson.JsonObject;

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
                "title", coupon == null ? "" : "您获得了" + coupon.title);
    }
}
