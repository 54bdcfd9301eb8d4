// Stand-in for the app's backend (the maker's server can't be had): its one in-memory store.
package stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Entities.*;

/**
 * All data of the stand-in, seeded from the class-path resource {@code /stubserver/seed.json}.
 * Handlers run one at a time on it (the server locks it per call). In seed.json the text
 * "{base}" stands for the server's base URL (so that seeded pictures are served by it) and times
 * may be relative to the start.
 */
public final class Store {

    /** Dates and times are this machine's, as the app beside it reads them (its calendar compares them with its own day). */
    static final TimeZone ZONE = TimeZone.getDefault();
    private static final Pattern RELATIVE = Pattern.compile("([+-]\\d+(?:\\.\\d+)?)([dhm])");

    // ---- seeded tables (names as in seed.json) ----
    Business business;
    PayConfig payConfig;
    AppVersion appVersion;
    List<StoreCategory> storeCategories = new ArrayList<>();
    List<Shop> stores = new ArrayList<>();
    List<Guider> guiders = new ArrayList<>();
    List<ProductCategory> productCategories = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<Promotion> promotions = new ArrayList<>();
    List<HomeModule> homeModules = new ArrayList<>();
    List<Article> articles = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    List<AlbumPhoto> albumPhotos = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<Customer> customers = new ArrayList<>();
    List<CustomerCoupon> customerCoupons = new ArrayList<>();
    List<Follow> follows = new ArrayList<>();
    List<Favor> favors = new ArrayList<>();
    List<CartItem> cart = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Refund> refunds = new ArrayList<>();
    List<ReturnGoods> returns = new ArrayList<>();
    List<StoreOrder> storeOrders = new ArrayList<>();
    List<PointRecord> points = new ArrayList<>();
    List<WalletRecord> wallet = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<Evaluation> evaluations = new ArrayList<>();
    List<Reason> reasons = new ArrayList<>();
    List<Express> expresses = new ArrayList<>();
    List<Area> areas = new ArrayList<>();
    List<LevelGift> levels = new ArrayList<>();
    List<Advice> advices = new ArrayList<>();

    // ---- run-time state ----
    transient String baseUrl;
    /** the last SMS code sent to each phone */
    transient Map<String, String> smsCodes = new HashMap<>();
    /** uploaded files by name, served under /files/ */
    transient Map<String, byte[]> files = new ConcurrentHashMap<>();
    transient Map<String, Integer> counters = new HashMap<>();
    transient Random random = new Random();

    Store() {
    }

    /** Loads the seed from the class path; "{base}" in it becomes {@code baseUrl}. */
    static Store load(String baseUrl) {
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("resource /stubserver/seed.json not found");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        Store store = new Gson().fromJson(text.replace("{base}", baseUrl), Store.class);
        store.baseUrl = baseUrl;
        store.smsCodes = new HashMap<>();
        store.files = new ConcurrentHashMap<>();
        store.counters = new HashMap<>();
        store.random = new Random();
        store.resolveTimes();
        return store;
    }

    // ---- for tests that look at what calls left behind ----

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** An uploaded file by its name under /files/, or null. */
    public byte[] uploadedFile(String name) {
        return files.get(name);
    }

    /** Credits (or, when negative, takes) points of the member with this phone, as a shop visit does. */
    public synchronized void addPoints(String mobile, int points) {
        PointMethods.add(this, customerByMobile(mobile), "门店消费获得积分", points);
    }

    /** Gives the member with this phone a received order of one piece of the product, still to evaluate. */
    public synchronized void receivedOrder(String mobile, int productId) {
        Product p = product(productId);
        Order o = new Order();
        o.orderId = nextId("orders", orders, x -> x.orderId);
        o.orderNo = "YX2010" + String.format("%08d", o.orderId);
        o.customerId = customerByMobile(mobile).customerId;
        o.storeId = business.defaultStoreId;
        o.orderStatus = 5;
        o.isConfirmGoodsReceipt = 1;
        o.created = nowText();
        o.receiveTime = o.created;
        OrderItem i = new OrderItem();
        i.itemOrderId = o.orderId * 10 + 1;
        i.productId = productId;
        i.title = p.title;
        i.picPath = p.picUrl;
        i.price = p.price;
        i.originalPrice = p.price;
        i.num = 1;
        i.productSKU = "";
        o.items.add(i);
        orders.add(o);
    }

    /** Sends the member with this phone a message from the shop (type "1" advice reply, "2" points, "3" coupon, "4" evaluation). */
    public synchronized void sendMessage(String mobile, String type, String title, String content) {
        Message m = new Message();
        m.messageId = nextId("message", messages, x -> x.messageId);
        m.customerId = customerByMobile(mobile).customerId;
        m.type = type;
        m.title = title;
        m.content = content;
        m.adviseWord = "";
        m.messageFrom = business.businessName;
        m.created = nowText();
        messages.add(m);
    }

    /** The id of the last message sent to the member with this phone. */
    public synchronized int lastMessageId(String mobile) {
        int id = 0;
        for (Message m : messages) {
            if (m.customerId == customerByMobile(mobile).customerId) {
                id = Math.max(id, m.messageId);
            }
        }
        return id;
    }

    /** Sets the version name the server offers (an update is offered to older apps). */
    public synchronized void setAppVersionName(String versionName) {
        appVersion.versionName = versionName;
    }

    /** Sets a member's points (a test's shortcut for points earned elsewhere). */
    public synchronized void setPointNum(String mobile, int pointNum) {
        customerByMobile(mobile).pointNum = pointNum;
    }

    /** Takes a product off the shelf (0) or puts it on sale (1). */
    public synchronized void setItemStatus(int productId, int itemStatus) {
        product(productId).itemStatus = itemStatus;
    }

    /** Sets how many of a coupon are left to exchange (-1: no limit). */
    public synchronized void setSurplusNum(int couponId, int surplusNum) {
        coupon(couponId).surplusNum = surplusNum;
    }

    /** Sets a SKU's stock and member price. */
    public synchronized void setSku(int skuId, int quantity, double memberPrice) {
        for (Product p : products) {
            Sku s = sku(p, skuId);
            if (s != null) {
                s.quantity = quantity;
                s.memberPrice = memberPrice;
            }
        }
    }

    /** Puts every table back as seeded, for tests that change them. */
    public void reset() {
        Store fresh = load(baseUrl);
        synchronized (this) {
            for (java.lang.reflect.Field f : Store.class.getDeclaredFields()) {
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.set(this, f.get(fresh));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** A fresh unpaid order of the customer, with the goods of order {@code likeOrderId}; its id. */
    public synchronized int newUnpaidOrder(int likeOrderId) {
        Gson gson = new Gson();
        Order o = gson.fromJson(gson.toJson(order(likeOrderId)), Order.class);
        o.orderId = nextId("orders", orders, x -> x.orderId);
        o.orderNo = "YX20100000" + o.orderId;
        o.orderStatus = 1;
        o.payType = 0;
        o.accountPaid = 0;
        o.created = nowText();
        o.endPayTime = formatTime(now() + 30 * 60000L);
        for (OrderItem i : o.items) {
            i.itemOrderId = o.orderId * 10 + o.items.indexOf(i) + 1;
        }
        orders.add(o);
        return o.orderId;
    }

    /** Sets the customer's shop balance. */
    public synchronized void setAccountAmount(int customerId, double amount) {
        customer(customerId).accountAmount = amount;
    }

    /**
     * The pay platform's notice that an order was paid by a third party (the billing stand-ins
     * never pay: only test code calls this). A closed order is then over-paid: the money is
     * refunded, back the way it was paid ({@code refundMethod} 2), or to an account the member
     * gives (1).
     */
    public synchronized void thirdPartyPaid(int orderId, int refundMethod) {
        Order o = order(orderId);
        double payment = new Orders(this).payment(o);
        o.payType = 2;
        o.payTime = nowText();
        if (o.orderStatus == 1) {
            o.orderStatus = 3;
            return;
        }
        o.isExcessPayment = 1;
        o.isOrderCancleByPayAccountFail = 1;
        o.refundMethod = refundMethod;
        Refund f = new Refund();
        f.moneyId = nextId("refund", refunds, x -> x.moneyId);
        f.orderId = o.orderId;
        f.customerId = o.customerId;
        f.reason = "订单已取消，退还支付金额";
        f.refundMoney = payment;
        f.refundStatus = 3;
        f.applyTime = nowText();
        f.account.accountType = refundMethod == 1 ? 5 : 0;
        refunds.add(f);
    }

    // ---- ids ----

    /** A fresh id for a table: one above the largest seeded or issued one. */
    int nextId(String table, int seededMax) {
        Integer last = counters.get(table);
        int next = Math.max(last == null ? 0 : last, seededMax) + 1;
        counters.put(table, next);
        return next;
    }

    /** A fresh id for the records of a list, one above the largest there or issued before. */
    <T> int nextId(String table, List<T> rows, ToIntFunction<T> id) {
        int max = 0;
        for (T row : rows) {
            max = Math.max(max, id.applyAsInt(row));
        }
        return nextId(table, max);
    }

    // ---- look-ups ----

    Customer customer(int id) {
        if (id <= 0) {
            return null;
        }
        for (Customer c : customers) {
            if (c.customerId == id) {
                return c;
            }
        }
        return null;
    }

    Customer customerByMobile(String mobile) {
        for (Customer c : customers) {
            if (c.mobile != null && c.mobile.equals(mobile)) {
                return c;
            }
        }
        return null;
    }

    Shop shop(int id) {
        for (Shop s : stores) {
            if (s.storeId == id) {
                return s;
            }
        }
        return null;
    }

    /**
     * The store a page asks for: the given one when it exists, else the customer's guide's store,
     * else the business's default store.
     */
    Shop shopOrDefault(int id, Customer customer) {
        Shop s = shop(id);
        if (s != null) {
            return s;
        }
        if (customer != null) {
            Guider g = guider(customer.guiderId);
            if (g != null && shop(g.storeId) != null) {
                return shop(g.storeId);
            }
        }
        s = shop(business.defaultStoreId);
        return s != null ? s : stores.get(0);
    }

    Guider guider(int id) {
        for (Guider g : guiders) {
            if (g.guiderId == id) {
                return g;
            }
        }
        return null;
    }

    StoreCategory storeCategory(String id) {
        for (StoreCategory c : storeCategories) {
            if (c.storeCategoryId.equals(id)) {
                return c;
            }
        }
        return null;
    }

    Product product(int id) {
        for (Product p : products) {
            if (p.productId == id) {
                return p;
            }
        }
        return null;
    }

    List<Product> productsOf(int storeId) {
        List<Product> out = new ArrayList<>();
        for (Product p : products) {
            if (p.storeId == storeId) {
                out.add(p);
            }
        }
        return out;
    }

    static Sku sku(Product p, int skuId) {
        for (Sku s : p.skus) {
            if (s.skuId == skuId) {
                return s;
            }
        }
        return null;
    }

    Promotion promotion(int id) {
        for (Promotion p : promotions) {
            if (p.promotionId == id) {
                return p;
            }
        }
        return null;
    }

    /** The running promotion item of a product, or null. */
    PromotionItem runningPromotionItem(Product product) {
        for (Promotion p : promotions) {
            if (p.storeId == product.storeId && promotionStatus(p) == 2) {
                for (PromotionItem item : p.items) {
                    if (item.productId == product.productId) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    Promotion promotionOf(PromotionItem item) {
        for (Promotion p : promotions) {
            if (p.items.contains(item)) {
                return p;
            }
        }
        return null;
    }

    /** 1 not started, 2 running, 3 paused, 4 ended. */
    int promotionStatus(Promotion p) {
        long now = now();
        if (now < parseTime(p.startTime)) {
            return 1;
        }
        if (now >= parseTime(p.endTime)) {
            return 4;
        }
        return p.paused == 1 ? 3 : 2;
    }

    Article article(int id) {
        for (Article a : articles) {
            if (a.articleId == id) {
                return a;
            }
        }
        return null;
    }

    Post post(int id) {
        for (Post p : posts) {
            if (p.dynamicId == id) {
                return p;
            }
        }
        return null;
    }

    Coupon coupon(int id) {
        for (Coupon c : coupons) {
            if (c.couponId == id) {
                return c;
            }
        }
        return null;
    }

    CustomerCoupon customerCoupon(int recordId) {
        for (CustomerCoupon c : customerCoupons) {
            if (c.recordId == recordId) {
                return c;
            }
        }
        return null;
    }

    Order order(int id) {
        for (Order o : orders) {
            if (o.orderId == id) {
                return o;
            }
        }
        return null;
    }

    Order orderByNo(String no) {
        for (Order o : orders) {
            if (o.orderNo.equals(no)) {
                return o;
            }
        }
        return null;
    }

    Refund refund(int moneyId) {
        for (Refund r : refunds) {
            if (r.moneyId == moneyId) {
                return r;
            }
        }
        return null;
    }

    ReturnGoods returnGoods(int goodsId) {
        for (ReturnGoods r : returns) {
            if (r.goodsId == goodsId) {
                return r;
            }
        }
        return null;
    }

    Follow follow(int customerId, int storeId) {
        for (Follow f : follows) {
            if (f.customerId == customerId && f.storeId == storeId) {
                return f;
            }
        }
        return null;
    }

    boolean isFollowing(int customerId, int storeId) {
        return follow(customerId, storeId) != null;
    }

    /** Follows (true) or unfollows (false) a store; returns whether anything changed. */
    boolean setFollow(int customerId, int storeId, boolean on) {
        Follow f = follow(customerId, storeId);
        if (on && f == null) {
            f = new Follow();
            f.customerId = customerId;
            f.storeId = storeId;
            f.followDate = nowText();
            follows.add(f);
            return true;
        }
        if (!on && f != null) {
            follows.remove(f);
            return true;
        }
        return false;
    }

    Favor favor(int customerId, int type, int id) {
        for (Favor f : favors) {
            if (f.customerId == customerId && f.favorType == type && f.favorId == id) {
                return f;
            }
        }
        return null;
    }

    // ---- time ----

    long now() {
        return System.currentTimeMillis();
    }

    String nowText() {
        return formatTime(now());
    }

    static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(ZONE);
        return f;
    }

    static String formatTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String formatDate(long millis) {
        return format("yyyy-MM-dd").format(new Date(millis));
    }

    /** Millis of a "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" text; 0 when empty or unreadable. */
    static long parseTime(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        try {
            return format(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "now", "-3d", "+7d", "-2.5h", "-30m" become absolute times; other text is kept. */
    String resolveTime(String text) {
        if (text == null) {
            return null;
        }
        if ("now".equals(text)) {
            return nowText();
        }
        Matcher m = RELATIVE.matcher(text);
        if (!m.matches()) {
            return text;
        }
        double amount = Double.parseDouble(m.group(1));
        long unit = "d".equals(m.group(2)) ? 86400000L : "h".equals(m.group(2)) ? 3600000L : 60000L;
        return formatTime(now() + (long) (amount * unit));
    }

    private void resolveTimes() {
        for (Product p : products) {
            p.created = resolveTime(p.created);
        }
        for (Promotion p : promotions) {
            p.startTime = resolveTime(p.startTime);
            p.endTime = resolveTime(p.endTime);
        }
        for (Article a : articles) {
            a.created = resolveTime(a.created);
            a.startTime = resolveTime(a.startTime);
            a.endTime = resolveTime(a.endTime);
        }
        for (Post p : posts) {
            p.created = resolveTime(p.created);
            for (Comment c : p.comments) {
                c.created = resolveTime(c.created);
                for (Reply r : c.replies) {
                    r.created = resolveTime(r.created);
                }
            }
        }
        for (AlbumPhoto a : albumPhotos) {
            a.albumDate = resolveTime(a.albumDate);
        }
        for (Coupon c : coupons) {
            c.startTime = resolveTime(c.startTime);
            c.endTime = resolveTime(c.endTime);
        }
        for (Customer c : customers) {
            c.registerTime = resolveTime(c.registerTime);
            List<String> dates = new ArrayList<>();
            for (String d : c.signDates) {
                String t = resolveTime(d);
                dates.add(t.length() > 10 ? t.substring(0, 10) : t);
            }
            c.signDates = dates;
        }
        for (CustomerCoupon c : customerCoupons) {
            c.received = resolveTime(c.received);
            c.startTime = resolveTime(c.startTime);
            c.endTime = resolveTime(c.endTime);
            for (ShareReceiver s : c.sharedTo) {
                s.time = resolveTime(s.time);
            }
        }
        for (Follow f : follows) {
            f.followDate = resolveTime(f.followDate);
        }
        for (Favor f : favors) {
            f.created = resolveTime(f.created);
        }
        for (CartItem c : cart) {
            c.created = resolveTime(c.created);
        }
        for (Order o : orders) {
            o.created = resolveTime(o.created);
            o.payTime = resolveTime(o.payTime);
            o.sendTime = resolveTime(o.sendTime);
            o.receiveTime = resolveTime(o.receiveTime);
            o.endPayTime = resolveTime(o.endPayTime);
            o.pickedUpTime = resolveTime(o.pickedUpTime);
            for (ExpressStep s : o.express) {
                s.expressTime = resolveTime(s.expressTime);
            }
        }
        for (Refund r : refunds) {
            r.applyTime = resolveTime(r.applyTime);
            r.refundTime = resolveTime(r.refundTime);
        }
        for (ReturnGoods r : returns) {
            r.applyTime = resolveTime(r.applyTime);
        }
        for (StoreOrder s : storeOrders) {
            s.time = resolveTime(s.time);
        }
        for (PointRecord p : points) {
            p.created = resolveTime(p.created);
        }
        for (WalletRecord w : wallet) {
            w.time = resolveTime(w.time);
        }
        for (Message m : messages) {
            m.created = resolveTime(m.created);
        }
        for (Evaluation e : evaluations) {
            e.created = resolveTime(e.created);
        }
    }

    // ---- misc ----

    /** Lowercase hex MD5 of the UTF-8 text, as the app's password encoder makes it. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A random code of {@code digits} decimal digits (leading zeros kept). */
    String digits(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** The H5 front's base URL that the app is told at login. */
    String h5Url() {
        return baseUrl + "/h5";
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
