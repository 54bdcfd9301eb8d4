// Stand-in for the app's backend (the maker's server can't be had): account and member methods.
package stubserver;

import com.google.gson.JsonObject;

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
                "accountAmount", Store.money(c.accountAmount),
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
                // profile
                "customerName", c.customerName,
                "sex", c.sex,
                "birthday", c.birthday,
                "logo", c.customerLogo,
                "address", c.address,
                "phone", c.mobile,
                "integralNum", c.profileRewarded == 1 ? 0 : store.business.profilePoint);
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
        Business b = store.business;
        JsonObject guide = Json.obj(
                "guiderId", g == null ? 0 : g.guiderId,
                "guiderNick", g == null ? "" : g.guiderNick,
                "guiderLogo", g == null ? "" : g.guiderLogo,
                "guiderSign", g == null ? "" : g.guiderSign,
                "guiderBack", g == null ? "" : g.guiderBack,
                "guiderCode", g == null ? "" : g.guiderCode,
                "guiderPhone", g == null ? "" : g.guiderPhone,
                "guiderShopID", String.valueOf(shop.storeId),
                "guiderShopName", shop.storeName,
                "guiderShopNotice", shop.storeSign,
                "guiderShopBack", shop.storeUrl,
                "storeId", String.valueOf(shop.storeId),
                "storeName", shop.storeName,
                "storeLogo", shop.storeLogo,
                "businessId", String.valueOf(b.businessId),
                "businessName", b.businessName,
                "businessLogo", b.businessLogo,
                "businessCode", b.businessCode);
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
                "guideModel", guide);
    }
}
