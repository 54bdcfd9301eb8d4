// Stand-in for the app's backend (the maker's server can't be had): points, sign-in and levels.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Entities.*;

/** The member's points: sign-in, tasks, the points paradise and exchanges, member levels. */
final class PointMethods {

    private final Store store;
    private final Views views;

    PointMethods(Store store) {
        this.store = store;
        this.views = new Views(store);
    }

    void register(Map<String, Handler> m) {
        m.put("EasySupport.GetCustomerSignPointList", this::getCustomerSignPointList);
        m.put("EasySupport.SubmitSignPushTips", this::submitSignPushTips);
        m.put("EasySupport.GetNewPointExchaneList", this::getNewPointExchaneList);
        m.put("EasySupport.GetCouponInfo", this::getCouponInfo);
        m.put("EasySupport.SubmitPointExchane", this::submitPointExchane);
        m.put("EasySupport.GetPointNumTaskList", this::getPointNumTaskList);
        m.put("EasySupport.GetPointDetailList", this::getPointDetailList);
        m.put("EasySupport.GetPointExchangeList", this::getPointExchangeList);
        m.put("EasySupport.GetUpdateCustomerPrivilegeInfo", this::getUpdateCustomerPrivilegeInfo);
        m.put("EasySupport.SubmitUpdateLevelByPoint", this::submitUpdateLevelByPoint);
        m.put("EasySupport.GetPackageByLevelList", this::getPackageByLevelList);
    }

    /** Credits (or with a negative number, spends) points and keeps the record. */
    static void add(Store store, Customer c, String title, int points) {
        c.pointNum += points;
        if (points < 0) {
            c.expandPoint -= points;
        }
        PointRecord p = new PointRecord();
        p.customerId = c.customerId;
        p.title = title;
        p.pointNum = points;
        p.created = store.nowText();
        store.points.add(p);
    }

    // ---- sign-in ----

    private String day(int offset) {
        return Store.formatDate(store.now() + offset * 86400000L);
    }

    /** Days signed in a row, ending today (or yesterday when today is not signed yet). */
    private int streak(Customer c) {
        int start = c.signDates.contains(day(0)) ? 0 : -1;
        int n = 0;
        while (c.signDates.contains(day(start - n))) {
            n++;
        }
        return n;
    }

    /** Points of the sign-in that makes {@code streak} days in a row. */
    private int pointsFor(int streak) {
        Business b = store.business;
        boolean bonus = b.continueSignDay > 0 && streak > 0 && streak % b.continueSignDay == 0;
        return b.signPoint + (bonus ? b.continueSendPoint : 0);
    }

    /**
     * CustomerId: opening the sign-in page signs the member in for today (isFirstSigned 1 on the
     * call that did), with the calendar marks of this and last month, tomorrow's points and the
     * next streak bonus (signType 3: a bonus every continueSignDay days in a row).
     */
    private JsonObject getCustomerSignPointList(Request r) throws ApiException {
        Customer c = r.customer();
        String today = day(0);
        boolean first = false;
        if (!c.signDates.contains(today)) {
            c.signDates.add(today);
            int points = pointsFor(streak(c));
            add(store, c, "每日签到", points);
            first = true;
        }
        int streak = streak(c);
        int todayPoints = pointsFor(streak);
        int continueDay = Math.max(1, store.business.continueSignDay);
        int daysToBonus = continueDay - streak % continueDay;
        String thisMonth = today.substring(0, 7);
        String lastMonth = Store.format("yyyy-MM").format(new java.util.Date(
                Store.parseTime(thisMonth + "-01") - 86400000L));
        JsonArray thisMarks = new JsonArray();
        JsonArray lastMarks = new JsonArray();
        List<String> dates = new ArrayList<>(c.signDates);
        java.util.Collections.sort(dates);
        for (String d : dates) {
            JsonObject mark = Json.obj(
                    "dataType", 0,
                    "signType", d.equals(today) ? 1 : 2,
                    "signPointNum", store.business.signPoint,
                    "signTitle", "已签到",
                    "signPointDate", d);
            if (d.startsWith(thisMonth)) {
                thisMarks.add(mark);
            } else if (d.startsWith(lastMonth)) {
                lastMarks.add(mark);
            }
        }
        return Json.obj(
                "isOpenSignPushTips", c.isOpenSignPushTips,
                "signType", 3,
                "isSigned", 1,
                "isFirstSigned", first ? 1 : 0,
                "signPointNum", todayPoints,
                "serverDate", today,
                "signTitle", "签到+" + store.business.signPoint,
                "tomorrowSignPointNum", pointsFor(streak + 1),
                "tomorrowServerDate", day(1),
                "alreadyContinueSignDay", streak,
                "isTop", 0,
                "signSubTitle", "连续签到" + continueDay + "天再送" + store.business.continueSendPoint + "积分",
                "continueSignDay", continueDay,
                "continueSignDate", day(daysToBonus),
                "sendPointNum", store.business.continueSendPoint,
                "increasePointNum", 0,
                "topDay", 0,
                "topDate", today,
                "topPointNum", 0,
                "lastMonthSignRecordList", lastMarks,
                "thisMonthSignRecordList", thisMarks);
    }

    /** CustomerId, PushType (1 on, 0 off): the daily sign-in reminder. */
    private JsonObject submitSignPushTips(Request r) throws ApiException {
        Customer c = r.customer();
        c.isOpenSignPushTips = r.num("PushType", 0) == 1 ? 1 : 0;
        return Json.obj("isOpenSignPushTips", c.isOpenSignPushTips);
    }

    // ---- points paradise ----

    /** Coupons that can be had for points. */
    private List<Coupon> exchangeable() {
        List<Coupon> out = new ArrayList<>();
        for (Coupon coupon : store.coupons) {
            if (coupon.exchangePoint > 0 && store.now() < Store.parseTime(coupon.endTime)) {
                out.add(coupon);
            }
        }
        return out;
    }

    /**
     * CustomerId, PageIndex, PageSize: the member's points, the earning tiles and a page of what
     * points buy (availableExchageList; recordId is what SubmitPointExchane takes).
     */
    private JsonObject getNewPointExchaneList(Request r) throws ApiException {
        Customer c = r.customer();
        Business b = store.business;
        List<JsonObject> items = new ArrayList<>();
        for (Coupon coupon : exchangeable()) {
            items.add(Json.obj(
                    "recordId", String.valueOf(coupon.couponId),
                    "couponId", String.valueOf(coupon.couponId),
                    "title", coupon.title,
                    "picUrl", coupon.backPic,
                    "exchagePointNum", String.valueOf(coupon.exchangePoint),
                    "exchageType", coupon.couponType == 4 ? "2" : "1",
                    "surplusNum", String.valueOf(coupon.surplusNum)));
        }
        return Json.obj(
                "availablePoint", c.pointNum,
                "expandPoint", c.expandPoint,
                "totalPoint", String.valueOf(c.pointNum + c.expandPoint),
                "isOpenSign", b.signPoint > 0 ? 1 : 0,
                "isOpenEvaluateItem", b.evaluatePoint > 0 ? 1 : 0,
                "isDownLoadPointNum", b.downLoadPoint > 0 ? 1 : 0,
                "isMaxDownLoad", 0,
                "signPointNum", String.valueOf(b.signPoint),
                "evaluatePointNum", String.valueOf(b.evaluatePoint),
                "downLoadPointNum", String.valueOf(b.downLoadPoint),
                "isSigned", c.signDates.contains(day(0)) ? "1" : "0",
                "total", items.size(),
                "availableExchageList", Json.arr(r.page(items)));
    }

    /**
     * CustomerId, CouponId: what the exchange gives (IntergarlExchangeProCouponDetailModel), with
     * the SKUs of the goods of a gift coupon.
     */
    private JsonObject getCouponInfo(Request r) throws ApiException {
        Customer c = r.customer();
        Coupon coupon = store.coupon(r.num("CouponId", 0));
        if (coupon == null) {
            throw new ApiException("001", "优惠券不存在");
        }
        boolean received = false;
        for (CustomerCoupon cc : store.customerCoupons) {
            received |= cc.customerId == c.customerId && cc.couponId == coupon.couponId && cc.exchangePoint > 0;
        }
        Product p = coupon.productId > 0 ? store.product(coupon.productId) : null;
        return Json.obj(
                "couponType", coupon.couponType,
                "useCouponTerminal", coupon.useCouponTerminal,
                "exchageMethod", coupon.exchageMethod,
                "useRangeTips", coupon.useRangeTips,
                "startTime", coupon.startTime,
                "endTime", coupon.endTime,
                "remainNum", coupon.surplusNum,
                "isRecive", received ? 1 : 0,
                "availablePoint", c.pointNum,
                "exchangePointNum", coupon.exchangePoint,
                "expressTips", coupon.exchageMethod == 1 ? "兑换后商家将通过快递寄出" : "",
                "skuProps", p == null ? new JsonArray() : views.skuProps(p),
                "ppathIdMap", p == null ? new JsonArray() : Views.ppathIdMap(p),
                "itemInfoList", p == null ? new JsonArray() : views.itemInfoList(p, ""));
    }

    /**
     * CustomerId, ExchageId: spends the points on the coupon; exchageCode is the coupon's code.
     * "001" too few points, "002" none left, "003" no longer offered.
     */
    private JsonObject submitPointExchane(Request r) throws ApiException {
        Customer c = r.customer();
        Coupon coupon = store.coupon(r.num("ExchageId", 0));
        if (coupon == null || !exchangeable().contains(coupon)) {
            throw new ApiException("003", "该券已不能兑换");
        }
        if (coupon.surplusNum == 0) {
            throw new ApiException("002", "该券已兑完");
        }
        if (c.pointNum < coupon.exchangePoint) {
            throw new ApiException("001", "积分不足");
        }
        add(store, c, "兑换" + coupon.title, -coupon.exchangePoint);
        if (coupon.surplusNum > 0) {
            coupon.surplusNum--;
        }
        CustomerCoupon cc = CouponMethods.give(store, c, coupon, "积分兑换");
        cc.exchangePoint = coupon.exchangePoint;
        return Json.obj("exchageCode", cc.couponCode, "recordId", String.valueOf(cc.recordId));
    }

    // ---- tasks and records ----

    /** CustomerId: the ways to earn points, each marked done or not. */
    private JsonObject getPointNumTaskList(Request r) throws ApiException {
        Customer c = r.customer();
        Business b = store.business;
        boolean pendingEvaluation = false;
        for (Order o : store.orders) {
            if (o.customerId == c.customerId && o.orderStatus == 5 && o.isConfirmGoodsReceipt == 1) {
                for (OrderItem i : o.items) {
                    pendingEvaluation |= i.evaluated == 0;
                }
            }
        }
        List<JsonObject> tasks = new ArrayList<>();
        tasks.add(task("每日签到", "每日签到送" + b.signPoint + "积分", b.signPoint, 0, c.signDates.contains(day(0))));
        tasks.add(task("完善个人资料", "完善资料送" + b.profilePoint + "积分", b.profilePoint, 1, c.profileRewarded == 1));
        tasks.add(task("邀请好友", "成功邀请一位好友送" + b.downLoadPoint + "积分", b.downLoadPoint, 2, false));
        tasks.add(task("购物送积分", "每消费1元送" + (int) b.pointPerYuan + "积分", (int) b.pointPerYuan, 3, false));
        tasks.add(task("评价商品", "评价一件商品送" + b.evaluatePoint + "积分", b.evaluatePoint, 4, !pendingEvaluation));
        return Json.obj(
                "isSetTop", 0,
                "downLoadPointNum", b.downLoadPoint,
                "pointNumTaskList", Json.arr(tasks));
    }

    private JsonObject task(String title, String subTitle, int points, int type, boolean done) {
        return Json.obj(
                "title", title,
                "subTitle", subTitle,
                "picUrl", store.baseUrl + "/img/task-" + type + ".png",
                "sendPointNum", points,
                "taskType", type,
                "isCompleted", done ? 1 : 0);
    }

    /**
     * CustomerId, PointType ("1" earned, "0" spent), PageIndex, PageSize: pointDetailList, newest
     * first; pointNum is the amount (the screen puts "+" or "-" by the tab).
     */
    private JsonObject getPointDetailList(Request r) throws ApiException {
        Customer c = r.customer();
        boolean earned = !"0".equals(r.str("PointType", "1"));
        List<PointRecord> list = new ArrayList<>();
        for (PointRecord p : store.points) {
            if (p.customerId == c.customerId && (p.pointNum > 0) == earned) {
                list.add(p);
            }
        }
        list.sort((a, b) -> b.created.compareTo(a.created));
        List<JsonObject> rows = new ArrayList<>();
        for (PointRecord p : list) {
            rows.add(Json.obj("title", p.title, "created", p.created, "pointNum", Math.abs(p.pointNum)));
        }
        return Json.obj("total", rows.size(), "pointDetailList", Json.arr(r.page(rows)));
    }

    /** CustomerId, PageIndex, PageSize: pointExchageList, what the member got for points. */
    private JsonObject getPointExchangeList(Request r) throws ApiException {
        Customer c = r.customer();
        List<CustomerCoupon> list = new ArrayList<>();
        for (CustomerCoupon cc : store.customerCoupons) {
            if (cc.customerId == c.customerId && cc.exchangePoint > 0) {
                list.add(cc);
            }
        }
        list.sort((a, b) -> b.received.compareTo(a.received));
        List<JsonObject> rows = new ArrayList<>();
        for (CustomerCoupon cc : list) {
            Coupon coupon = store.coupon(cc.couponId);
            rows.add(Json.obj(
                    "title", coupon == null ? "" : coupon.title,
                    "picUrl", coupon == null ? "" : coupon.backPic,
                    "pointNum", cc.exchangePoint,
                    "exchageCode", cc.couponCode,
                    "created", cc.received,
                    "exchageMethod", coupon == null ? 0 : coupon.exchageMethod,
                    "exchangeType", coupon == null ? 1 : coupon.couponType,
                    "exchageStatus", CouponMethods.state(store, cc)));
        }
        return Json.obj("total", rows.size(), "pointExchageList", Json.arr(r.page(rows)));
    }

    // ---- member levels ----

    LevelGift level(int vipLevel) {
        for (LevelGift l : store.levels) {
            if (l.vipLevel == vipLevel) {
                return l;
            }
        }
        return null;
    }

    /** CurrentPrivilegeModel entries of a level. */
    private JsonArray privileges(LevelGift l) {
        JsonArray out = new JsonArray();
        for (String p : l.privileges) {
            JsonArray detail = new JsonArray();
            detail.add(p);
            out.add(Json.obj(
                    "title", p,
                    "summary", l.vipLevelName + "专享",
                    "picUrl", store.baseUrl + "/img/privilege-" + l.vipLevel + ".png",
                    "discount", p.contains("折") && l.discount > 0 ? String.valueOf(l.discount) : "",
                    "privilegeDetailList", detail));
        }
        return out;
    }

    /**
     * CustomerId: the member's level and privileges and every level (isEnabledUpdate for each level above
     * the member's, which points can buy; the app itself compares the points with the cost).
     */
    private JsonObject getUpdateCustomerPrivilegeInfo(Request r) throws ApiException {
        Customer c = r.customer();
        LevelGift mine = level(c.vipLevel);
        JsonArray all = new JsonArray();
        for (LevelGift l : store.levels) {
            all.add(Json.obj(
                    "privilegeVIPLevel", l.vipLevel,
                    "privilegeVIPLevelName", l.vipLevelName,
                    "picUrl", store.baseUrl + "/img/level-" + l.vipLevel + ".png",
                    "reachGrowthValue", l.reachGrowthValue,
                    "reachConsumptionPoint", l.reachConsumptionPoint,
                    "isEnabledUpdate", l.vipLevel > c.vipLevel ? 1 : 0,
                    "privilegeList", privileges(l)));
        }
        return Json.obj(
                "currentVIPLevel", c.vipLevel,
                "currentVIPLevelName", mine == null ? "" : mine.vipLevelName,
                "currentGrowthValue", c.growthValue,
                "totalPointNum", c.pointNum,
                "currentPrivilegeList", mine == null ? new JsonArray() : privileges(mine),
                "allPrivilegeList", all);
    }

    /** GiftModel entries of a level's upgrade gifts. */
    private static JsonArray gifts(LevelGift l) {
        JsonArray out = new JsonArray();
        for (Gift g : l.gifts) {
            out.add(Json.obj("type", g.type, "title", g.title, "summary", g.summary, "picUrl", g.picUrl));
        }
        return out;
    }

    /**
     * CustomerId, VIPLevel: moves the member up to that level for its points, and gives the
     * level's gifts (points or coupons). "001" not a higher level, "002" too few points.
     */
    private JsonObject submitUpdateLevelByPoint(Request r) throws ApiException {
        Customer c = r.customer();
        LevelGift l = level(r.num("VIPLevel", 0));
        if (l == null || l.vipLevel <= c.vipLevel) {
            throw new ApiException("001", "只能升级到更高的等级");
        }
        if (c.pointNum < l.reachConsumptionPoint) {
            throw new ApiException("002", "积分不足");
        }
        if (l.reachConsumptionPoint > 0) {
            add(store, c, "积分升级为" + l.vipLevelName, -l.reachConsumptionPoint);
        }
        c.vipLevel = l.vipLevel;
        c.growthValue = Math.max(c.growthValue, l.reachGrowthValue);
        for (Gift g : l.gifts) {
            if (g.type == 0 && g.pointNum > 0) {
                add(store, c, "升级礼包：" + g.title, g.pointNum);
            } else if (g.type == 1 && store.coupon(g.couponId) != null) {
                CouponMethods.give(store, c, store.coupon(g.couponId), "升级礼包");
            }
        }
        return Json.obj("currentVIPLevel", c.vipLevel, "packageList", gifts(l));
    }

    /** CustomerId, VIPLevel: packageList, the gifts of moving up to that level. */
    private JsonObject getPackageByLevelList(Request r) throws ApiException {
        r.customer();
        LevelGift l = level(r.num("VIPLevel", 0));
        JsonArray list = l == null ? new JsonArray() : gifts(l);
        return Json.obj("total", list.size(), "packageList", list);
    }
}
