// Stand-in for the app's backend (the maker's server can't be had): account and member methods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Entities.*;

/** SMS codes, login, register, passwords and the member's own data. */
final class AccountMethods {

    private final Store store;

    AccountMethods(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> m) {
        m.put("EasySupport.GetVerifyCode", this::getVerifyCode);
        m.put("EasySupport.Login", this::login);
        m.put("EasySupport.Register", this::registerCustomer);
        m.put("EasySupport.UpdatePwd", this::updatePwd);
        m.put("EasySupport.BindNickAndMobile", this::bindNickAndMobile);
        m.put("EasySupport.GetCustomerInfo", this::getCustomerInfo);
        m.put("EasySupport.UpdateCustomerInfo", this::updateCustomerInfo);
        m.put("EasySupport.GetDeliveryDetailList", this::getDeliveryDetailList);
        m.put("EasySupport.SubmitDeliveryDetail", this::submitDeliveryDetail);
        m.put("EasySupport.SubmitDefaultDelivery", this::submitDefaultDelivery);
        m.put("EasySupport.DeleteDeliveryDetail", this::deleteDeliveryDetail);
        m.put("EasySupport.GetAreaList", this::getAreaList);
        m.put("EasySupport.GetCustomerWallet", this::getCustomerWallet);
        m.put("EasySupport.GetAccountConsumptionList", r -> walletList(r, "consume", "acountConsumptionList"));
        m.put("EasySupport.GetRechargeAccountList", r -> walletList(r, "recharge", "rechargeAccountList"));
        m.put("EasySupport.SubmitCustomerAdvise", this::submitCustomerAdvise);
        m.put("EasySupport.IsExistIMAccount", this::isExistIMAccount);
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /**
     * Mobile, Type (0 register, 1 reset or change the password, 2 SMS login): sends a fresh
     * 6-digit code, kept per phone, and returns it as checkCode (the app compares it itself).
     * "001" when the phone is already registered (0) or not registered (1, 2).
     */
    private JsonObject getVerifyCode(Request r) throws ApiException {
        String mobile = r.need("Mobile");
        if (!isMobile(mobile)) {
            throw new ApiException("002", "手机号码格式不正确");
        }
        int type = r.num("Type", 0);
        boolean registered = store.customerByMobile(mobile) != null;
        if (type == 0 && registered) {
            throw new ApiException("001", "该手机号已注册");
        }
        if (type != 0 && !registered) {
            throw new ApiException("001", "该手机号尚未注册");
        }
        String code = store.digits(6);
        store.smsCodes.put(mobile, code);
        return Json.obj("checkCode", code);
    }

    /**
     * Mobile, Password, Type (0 password, 1 SMS code; for 1 the Password is the MD5 of the code).
     * "001" not registered, "002" wrong password or code.
     */
    private JsonObject login(Request r) throws ApiException {
        String mobile = r.need("Mobile");
        String password = r.need("Password").toLowerCase();
        Customer c = store.customerByMobile(mobile);
        if (c == null) {
            throw new ApiException("001", "该手机号尚未注册");
        }
        if (r.num("Type", 0) == 1) {
            String code = store.smsCodes.get(mobile);
            if (code == null || !Store.md5(code).equals(password)) {
                throw new ApiException("002", "验证码错误");
            }
            store.smsCodes.remove(mobile);
        } else if (c.password == null || !c.password.equalsIgnoreCase(password)) {
            throw new ApiException("002", "密码错误");
        }
        return customerModel(c);
    }

    /** Mobile, Password: creates the customer, gives the new-customer coupons, logs in. */
    private JsonObject registerCustomer(Request r) throws ApiException {
        String mobile = r.need("Mobile");
        String password = r.need("Password").toLowerCase();
        if (!isMobile(mobile)) {
            throw new ApiException("002", "手机号码格式不正确");
        }
        if (store.customerByMobile(mobile) != null) {
            throw new ApiException("001", "该手机号已注册");
        }
        Customer c = new Customer();
        c.customerId = store.nextId("customer", store.customers, x -> x.customerId);
        c.mobile = mobile;
        c.password = password;
        c.nickName = "会员" + mobile.substring(7);
        c.customerName = "";
        c.customerLogo = "";
        c.sex = "";
        c.birthday = "";
        c.address = "";
        c.registerTime = store.nowText();
        c.registerType = 0;
        Shop home = store.shopOrDefault(0, null);
        c.guiderId = home.guiderId;
        store.customers.add(c);
        for (Coupon coupon : store.coupons) {
            if (coupon.forNewCustomer == 1) {
                CouponMethods.give(store, c, coupon, "注册赠送");
            }
        }
        store.smsCodes.remove(mobile);
        return customerModel(c);
    }

    /** Mobile, Password: sets a new password. "001" when the phone is not registered. */
    private JsonObject updatePwd(Request r) throws ApiException {
        String mobile = r.need("Mobile");
        Customer c = store.customerByMobile(mobile);
        if (c == null) {
            throw new ApiException("001", "该手机号尚未注册");
        }
        c.password = r.need("Password").toLowerCase();
        store.smsCodes.remove(mobile);
        return new JsonObject();
    }

    /**
     * CustomerId, Mobile, Password, Avatar (optional), UserNick: binds a phone and password to the
     * customer. "001" when the phone belongs to another customer.
     */
    private JsonObject bindNickAndMobile(Request r) throws ApiException {
        Customer c = r.customer();
        String mobile = r.need("Mobile");
        if (!isMobile(mobile)) {
            throw new ApiException("002", "手机号码格式不正确");
        }
        Customer owner = store.customerByMobile(mobile);
        if (owner != null && owner != c) {
            throw new ApiException("001", "该手机号已被其他账号绑定");
        }
        c.mobile = mobile;
        c.password = r.need("Password").toLowerCase();
        if (r.has("UserNick")) {
            c.nickName = r.str("UserNick");
        }
        if (r.has("Avatar")) {
            c.customerLogo = r.str("Avatar");
        }
        return customerModel(c);
    }

    /**
     * CustomerId (GuiderId): the member page (CustomerDetailInfoModel) and the profile
     * (MyInfoModel) read this one reply, so it carries both field sets.
     */
    private JsonObject getCustomerInfo(Request r) throws ApiException {
        Customer c = r.customer();
        int cash = 0;
        int gift = 0;
        int discount = 0;
        int welfare = 0;
        for (CustomerCoupon cc : store.customerCoupons) {
            if (cc.customerId != c.customerId || CouponMethods.state(store, cc) != 0) {
                continue;
            }
            Coupon coupon = store.coupon(cc.couponId);
            int type = coupon == null ? 0 : coupon.couponType;
            if (type == 1) {
                cash++;
            } else if (type == 3) {
                discount++;
            } else if (type == 4) {
                gift++;
            } else if (type == 5) {
                welfare++;
            }
        }
        int orderCount = 0;
        int waitPay = 0;
        int waitSend = 0;
        int waitConfirm = 0;
        int unEvaluated = 0;
        for (Order o : store.orders) {
            if (o.customerId != c.customerId) {
                continue;
            }
            orderCount++;
            if (o.orderStatus == 1) {
                waitPay++;
            } else if (o.orderStatus == 3) {
                waitSend++;
            } else if (o.orderStatus == 5 && o.isConfirmGoodsReceipt == 0) {
                waitConfirm++;
            } else if (o.orderStatus == 5) {
                for (OrderItem item : o.items) {
                    if (item.evaluated == 0) {
                        unEvaluated++;
                    }
                }
            }
        }
        int afterSales = 0;
        for (Refund f : store.refunds) {
            if (f.customerId == c.customerId && f.goodsId == 0 && f.refundStatus == 3) {
                afterSales++;
            }
        }
        for (ReturnGoods g : store.returns) {
            if (g.customerId == c.customerId && (g.returnGoodsStatus == 0 || g.returnGoodsStatus == 1)) {
                afterSales++;
            }
        }
        int favorCount = 0;
        for (Favor f : store.favors) {
            if (f.customerId == c.customerId && f.favorType == 0) {
                favorCount++;
            }
        }
        LevelGift level = level(c.vipLevel);
        String memberCode = memberCode(c);
        return Json.obj(
                "customerId", c.customerId,
                "mobile", c.mobile,
                // member page
                "isOpenWallet", store.business.isOpenWallet,
                "accountAmount", c.accountAmount,
                "currentVIPLevel", c.vipLevel,
                "currentVIPLevelRemark", level == null ? "" : level.vipLevelName,
                "customerLogo", c.customerLogo,
                "nickName", c.nickName,
                "pointNum", String.valueOf(c.pointNum),
                "favorCount", favorCount,
                "orderCount", orderCount,
                "downLoadPointNum", store.business.downLoadPoint,
                "isOpenSendPoint", store.business.downLoadPoint > 0 ? 1 : 0,
                "cashCouponNum", cash,
                "giftCouponNum", gift,
                "disCountCouponNum", discount,
                "welfareCouponNum", welfare,
                "waitBuyerPayNum", waitPay,
                "waitSellerSendGoodsNum", waitSend,
                "waitBuyerConfirmGoodsNum", waitConfirm,
                "unEvaluationItemNum", unEvaluated,
                "returnGoodsNum", afterSales,
                "qrCodeUrl", store.baseUrl + "/code/qr/" + memberCode + ".png",
                "barCodeUrl", store.baseUrl + "/code/bar/" + memberCode + ".png",
                "businessMobile", store.business.mobile,
                // profile
                "customerName", c.customerName,
                "sex", c.sex,
                "birthday", c.birthday,
                "logo", c.customerLogo,
                "address", profileAddress(c),
                "phone", c.mobile,
                "integralNum", c.profileRewarded == 1 ? 0 : store.business.profilePoint);
    }

    /** The member's address: the one kept on the profile, else the default delivery address. */
    private String profileAddress(Customer c) {
        if (!blank(c.address)) {
            return c.address;
        }
        for (Address a : addressesOf(c)) {
            if (a.isDefault == 1) {
                return a.provinceName + a.cityName + a.regionName + a.detailAdress;
            }
        }
        return "";
    }

    /** The member card number shown as the member's QR and bar code. */
    static String memberCode(Customer c) {
        return String.format("VIP%08d", c.customerId);
    }

    LevelGift level(int vipLevel) {
        for (LevelGift l : store.levels) {
            if (l.vipLevel == vipLevel) {
                return l;
            }
        }
        return null;
    }

    /** CustomerModel, the login and register reply, with the member's guide (GuideModel). */
    JsonObject customerModel(Customer c) {
        Guider g = store.guider(c.guiderId);
        Shop shop = g == null ? store.shopOrDefault(0, null) : store.shopOrDefault(g.storeId, null);
        return Json.obj(
                "customerId", c.customerId,
                "customerLogo", c.customerLogo,
                "customerName", c.customerName,
                "nickName", c.nickName,
                "mobile", c.mobile,
                "registerTime", c.registerTime,
                "registerType", c.registerType,
                "isExistIMAccount", c.isExistIMAccount,
                "h5Domain", store.h5Url(),
                "guideModel", new Views(store).guide(g, shop));
    }

    // ---- profile ----

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * CustomerId, NickName, RealName, Sex ("y" male, "x" female), BirthDay, Address, Logo, Mobile
     * (optional; Province, City, Area are ignored): saves the profile. The first time it is
     * complete the member gets the profile points (integralNum); content is the message shown.
     */
    private JsonObject updateCustomerInfo(Request r) throws ApiException {
        Customer c = r.customer();
        if (r.params.containsKey("NickName")) {
            c.nickName = r.str("NickName");
        }
        if (r.params.containsKey("RealName")) {
            c.customerName = r.str("RealName");
        }
        if (r.params.containsKey("Sex")) {
            c.sex = r.str("Sex");
        }
        if (r.params.containsKey("BirthDay")) {
            c.birthday = r.str("BirthDay");
        }
        if (r.params.containsKey("Address")) {
            c.address = r.str("Address");
        }
        if (r.has("Logo")) {
            c.customerLogo = r.str("Logo");
        }
        if (r.has("Mobile") && !r.str("Mobile").equals(c.mobile)) {
            String mobile = r.str("Mobile");
            if (!isMobile(mobile)) {
                throw new ApiException("002", "手机号码格式不正确");
            }
            if (store.customerByMobile(mobile) != null) {
                throw new ApiException("001", "该手机号已被其他账号使用");
            }
            c.mobile = mobile;
        }
        int points = 0;
        boolean complete = !blank(c.nickName) && !blank(c.sex) && !blank(c.birthday) && !blank(c.address) && !blank(c.mobile);
        if (complete && c.profileRewarded == 0 && store.business.profilePoint > 0) {
            points = store.business.profilePoint;
            c.profileRewarded = 1;
            PointMethods.add(store, c, "完善个人资料", points);
        }
        return Json.obj(
                "content", points > 0 ? "完善个人资料，获得" + points + "积分" : "保存成功",
                "integralNum", points);
    }

    // ---- addresses ----

    private List<Address> addressesOf(Customer c) {
        List<Address> out = new ArrayList<>();
        for (Address a : store.addresses) {
            if (a.customerId == c.customerId) {
                out.add(a);
            }
        }
        out.sort((a, b) -> b.isDefault - a.isDefault);
        return out;
    }

    private JsonObject address(Address a) {
        return Json.obj(
                "deliveryId", a.deliveryId,
                "receiverName", a.receiverName,
                "receiverMobile", a.receiverMobile,
                "provinceCode", a.provinceCode,
                "provinceName", a.provinceName,
                "cityCode", a.cityCode,
                "cityName", a.cityName,
                "regionCode", a.regionCode,
                "regionName", a.regionName,
                "detailAdress", a.detailAdress,
                "isDefault", a.isDefault,
                "isCrossBorderBusiness", store.business.isCrossBorderBusiness,
                "realName", a.realName,
                "cardNo", a.cardNo,
                "cardPositivePic", a.cardPositivePic,
                "cardNativePic", a.cardNativePic);
    }

    /** CustomerId, PageIndex, PageSize: deliveryDetailList, the default address first. */
    private JsonObject getDeliveryDetailList(Request r) throws ApiException {
        Customer c = r.customer();
        List<JsonObject> rows = new ArrayList<>();
        for (Address a : addressesOf(c)) {
            rows.add(address(a));
        }
        return Json.obj(
                "isCrossBorderBusiness", store.business.isCrossBorderBusiness,
                "total", rows.size(),
                "deliveryDetailList", Json.arr(r.page(rows)));
    }

    private void makeDefault(Customer c, Address chosen) {
        for (Address a : addressesOf(c)) {
            a.isDefault = a == chosen ? 1 : 0;
        }
    }

    /**
     * CustomerId, DeliveryId (0 for a new one), receiver, area codes and names, DetailAdress,
     * IsDefault, and for cross-border goods RealName, CardNo and the two ID-card pictures. "001"
     * when the receiver, phone or street is missing.
     */
    private JsonObject submitDeliveryDetail(Request r) throws ApiException {
        Customer c = r.customer();
        if (!r.has("ReceiverName") || !r.has("DetailAdress") || !r.has("ProvinceName")) {
            throw new ApiException("001", "请填写完整的收货信息");
        }
        if (!isMobile(r.str("ReceiverMobile"))) {
            throw new ApiException("002", "手机号码格式不正确");
        }
        int id = r.num("DeliveryId", 0);
        Address a = null;
        if (id > 0) {
            for (Address x : addressesOf(c)) {
                if (x.deliveryId == id) {
                    a = x;
                }
            }
            if (a == null) {
                throw new ApiException("001", "地址不存在");
            }
        } else {
            a = new Address();
            a.deliveryId = store.nextId("address", store.addresses, x -> x.deliveryId);
            a.customerId = c.customerId;
            store.addresses.add(a);
        }
        a.receiverName = r.str("ReceiverName");
        a.receiverMobile = r.str("ReceiverMobile");
        a.provinceCode = r.str("ProvinceCode");
        a.provinceName = r.str("ProvinceName");
        a.cityCode = r.str("CityCode");
        a.cityName = r.str("CityName");
        a.regionCode = r.str("RegionCode");
        a.regionName = r.str("RegionName");
        a.detailAdress = r.str("DetailAdress");
        a.realName = r.str("RealName");
        a.cardNo = r.str("CardNo");
        a.cardPositivePic = r.str("CardPositivePic");
        a.cardNativePic = r.str("CardNativePic");
        if (r.num("IsDefault", 0) == 1 || addressesOf(c).size() == 1) {
            makeDefault(c, a);
        }
        return Json.obj("deliveryId", a.deliveryId);
    }

    /** CustomerId, DeliveryId, IsDefault (1): makes that address the default one. */
    private JsonObject submitDefaultDelivery(Request r) throws ApiException {
        Customer c = r.customer();
        int id = r.num("DeliveryId", 0);
        for (Address a : addressesOf(c)) {
            if (a.deliveryId == id) {
                if (r.num("IsDefault", 1) == 1) {
                    makeDefault(c, a);
                } else {
                    a.isDefault = 0;
                }
                return Json.obj("deliveryId", id);
            }
        }
        throw new ApiException("001", "地址不存在");
    }

    /** CustomerId, DeliveryIds ("12,15"): deletes them; the first left becomes the default if needed. */
    private JsonObject deleteDeliveryDetail(Request r) throws ApiException {
        Customer c = r.customer();
        List<Integer> ids = r.ids("DeliveryIds");
        if (ids.isEmpty()) {
            throw new ApiException("001", "请选择要删除的地址");
        }
        int removed = 0;
        for (Address a : addressesOf(c)) {
            if (ids.contains(a.deliveryId)) {
                store.addresses.remove(a);
                removed++;
            }
        }
        List<Address> left = addressesOf(c);
        boolean hasDefault = false;
        for (Address a : left) {
            hasDefault |= a.isDefault == 1;
        }
        if (!hasDefault && !left.isEmpty()) {
            left.get(0).isDefault = 1;
        }
        return Json.obj("deleteNum", removed);
    }

    /** CustomerId: areaList, provinces with their cities and regions (codes and names). */
    private JsonObject getAreaList(Request r) {
        JsonArray provinces = new JsonArray();
        for (Area p : store.areas) {
            JsonArray cities = new JsonArray();
            for (Area city : p.children) {
                JsonArray regions = new JsonArray();
                for (Area region : city.children) {
                    regions.add(Json.obj("regionCode", region.code, "regionName", region.name));
                }
                cities.add(Json.obj("cityCode", city.code, "cityName", city.name, "regionList", regions));
            }
            provinces.add(Json.obj("provinceCode", p.code, "provinceName", p.name, "cityList", cities));
        }
        return Json.obj("total", provinces.size(), "areaList", provinces);
    }

    // ---- wallet ----

    /** CustomerId: the member's shop balance (accountAmount) and the business's name. */
    private JsonObject getCustomerWallet(Request r) throws ApiException {
        Customer c = r.customer();
        return Json.obj("accountAmount", c.accountAmount, "businessName", store.business.businessName);
    }

    /** CustomerId, PageIndex, PageSize: spending or top-ups of the balance, newest first. */
    private JsonObject walletList(Request r, String kind, String key) throws ApiException {
        Customer c = r.customer();
        List<WalletRecord> list = new ArrayList<>();
        for (WalletRecord w : store.wallet) {
            if (w.customerId == c.customerId && kind.equals(w.kind)) {
                list.add(w);
            }
        }
        list.sort((a, b) -> b.time.compareTo(a.time));
        List<JsonObject> rows = new ArrayList<>();
        for (WalletRecord w : list) {
            rows.add(Json.obj(
                    "title", w.title,
                    "tradeNo", w.tradeNo,
                    "time", w.time,
                    "type", w.orderId > 0 ? "0" : "1",
                    "money", Store.money(w.money),
                    "orderId", w.orderId > 0 ? String.valueOf(w.orderId) : ""));
        }
        return Json.obj("total", rows.size(), key, Json.arr(r.page(rows)));
    }

    // ---- misc ----

    /** CustomerId, AdviseContent (at most 200 characters), Mobile, QQ, device fields: keeps the advice. */
    private JsonObject submitCustomerAdvise(Request r) throws ApiException {
        Customer c = r.customer();
        String content = r.need("AdviseContent");
        if (content.length() > 200) {
            throw new ApiException("002", "意见内容不能超过200字");
        }
        Advice a = new Advice();
        a.customerId = c.customerId;
        a.content = content;
        a.mobile = r.str("Mobile", c.mobile);
        a.created = store.nowText();
        store.advices.add(a);
        return new JsonObject();
    }

    /** CustomerId: whether the member has a chat account (isExistIMAccount). */
    private JsonObject isExistIMAccount(Request r) throws ApiException {
        Customer c = r.customer();
        return Json.obj("isExistIMAccount", c.isExistIMAccount);
    }
}
