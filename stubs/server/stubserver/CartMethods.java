// Stand-in for the app's backend (the maker's server can't be had): the shopping cart.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Entities.*;

/** The member's cart, grouped by store and by trade type. */
final class CartMethods {

    static final int GROUP_COMMON = 0;
    static final int GROUP_OVERSEAS = 2;
    static final int GROUP_BONDED = 3;
    static final int GROUP_DISABLED = 4;

    private final Store store;
    private final Views views;

    CartMethods(Store store) {
        this.store = store;
        this.views = new Views(store);
    }

    void register(Map<String, Handler> m) {
        m.put("EasySupport.GetShoppongCartList", this::getShoppongCartList);
        m.put("EasySupport.GetShopCartCount", this::getShopCartCount);
        m.put("EasySupport.AddShoppingCart", this::addShoppingCart);
        m.put("EasySupport.BuyNow", this::buyNow);
        m.put("EasySupport.UpdateCartItemNum", this::updateCartItemNum);
        m.put("EasySupport.DeleteShoopingCart", this::deleteShoopingCart);
        m.put("EasySupport.SumitShoppingCart", this::sumitShoppingCart);
    }

    List<CartItem> linesOf(int customerId) {
        List<CartItem> out = new ArrayList<>();
        for (CartItem ci : store.cart) {
            if (ci.customerId == customerId) {
                out.add(ci);
            }
        }
        return out;
    }

    CartItem line(int customerId, int itemCartId) {
        for (CartItem ci : store.cart) {
            if (ci.customerId == customerId && ci.itemCartId == itemCartId) {
                return ci;
            }
        }
        return null;
    }

    /** 1 out of stock, 2 off the shelf (or gone), 0 can be bought. */
    int disabledType(CartItem ci) {
        Product p = store.product(ci.productId);
        Sku sku = p == null ? null : Store.sku(p, ci.skuId);
        if (p == null || sku == null || p.itemStatus == 0) {
            return 2;
        }
        return sku.quantity <= 0 ? 1 : 0;
    }

    int group(CartItem ci) {
        if (disabledType(ci) != 0) {
            return GROUP_DISABLED;
        }
        int trade = store.product(ci.productId).itemTradeType;
        return trade == 1 ? GROUP_BONDED : trade == 2 ? GROUP_OVERSEAS : GROUP_COMMON;
    }

    static String groupTitle(int group) {
        switch (group) {
            case GROUP_BONDED:
                return "保税仓发货";
            case GROUP_OVERSEAS:
                return "海外直邮";
            case GROUP_DISABLED:
                return "失效商品";
            default:
                return "普通商品";
        }
    }

    /** ShoppingCartProductInfoModel of one cart line. */
    JsonObject productInfo(CartItem ci, Customer viewer) {
        Product p = store.product(ci.productId);
        Sku sku = p == null ? null : Store.sku(p, ci.skuId);
        JsonObject o;
        if (p == null) {
            o = Json.obj("businessItemId", String.valueOf(ci.productId), "title", "商品已删除", "picUrl", "",
                    "storeId", ci.storeId, "itemStatus", 0);
        } else {
            o = views.product(p, viewer);
        }
        double unit = p == null ? 0 : views.unitPrice(p, sku);
        double price = sku != null ? sku.price : p != null ? p.price : 0;
        int limit = sku == null ? 0 : sku.limitQuantity;
        Json.put(o,
                "price", Store.money(price),
                "memberPrice", Store.money(unit),
                "itemCartId", String.valueOf(ci.itemCartId),
                "itemNum", String.valueOf(ci.itemNum),
                "buyItemNum", ci.itemNum,
                "storeCount", String.valueOf(sku == null ? 0 : sku.quantity),
                "onSale", p != null && p.itemStatus != 0 ? "1" : "0",
                "skuProperty", p == null ? "" : Views.skuText(p, sku),
                "limitItemNum", limit,
                "isOverLimitItemNum", limit > 0 && ci.itemNum > limit ? 1 : 0,
                "itemSaveAmount", Store.money(Math.max(0, price - unit) * ci.itemNum),
                "isPromotion", p != null && store.runningPromotionItem(p) != null ? 1 : 0,
                "isCrossBorderProduct", p != null && p.itemTradeType != 0 ? 1 : 0,
                "taxRate", p == null ? 0 : p.taxRate,
                "disabledType", disabledType(ci),
                "couponList", new JsonArray(),
                "isOpneRaiseCount", "0");
        return o;
    }

    /** The itemCartId values in {@code {"ItemCartIds":[{"itemCartId":"11"},...]}} or "11,12". */
    static Set<Integer> checkedIds(Request r) {
        Set<Integer> ids = new HashSet<>();
        JsonElement json = r.json("ItemCartIds");
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has("ItemCartIds")) {
            json = json.getAsJsonObject().get("ItemCartIds");
        }
        if (json != null && json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) {
                JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("itemCartId") : e;
                try {
                    ids.add(Integer.parseInt(id.getAsString().trim()));
                } catch (RuntimeException ignored) {
                    // not an id
                }
            }
        } else {
            ids.addAll(r.ids("ItemCartIds"));
        }
        return ids;
    }

    /**
     * CustomerId, ItemCartIds (the checked lines): storeList, each store with its lines grouped by
     * trade type (0 common, 2 overseas, 3 bonded, 4 no longer buyable). A group's totals count
     * its checked lines.
     */
    private JsonObject getShoppongCartList(Request r) throws ApiException {
        Customer c = r.customer();
        Set<Integer> checked = checkedIds(r);
        Map<Integer, Map<Integer, List<CartItem>>> byStore = new LinkedHashMap<>();
        List<CartItem> lines = linesOf(c.customerId);
        lines.sort((a, b) -> b.created.compareTo(a.created));
        for (CartItem ci : lines) {
            Product p = store.product(ci.productId);
            Sku sku = p == null ? null : Store.sku(p, ci.skuId);
            ci.listedPrice = sku == null ? 0 : views.unitPrice(p, sku);
            byStore.computeIfAbsent(ci.storeId, k -> new LinkedHashMap<>())
                    .computeIfAbsent(group(ci), k -> new ArrayList<>()).add(ci);
        }
        JsonArray storeList = new JsonArray();
        int pieces = 0;
        for (Map.Entry<Integer, Map<Integer, List<CartItem>>> e : byStore.entrySet()) {
            Shop shop = store.shop(e.getKey());
            JsonArray groups = new JsonArray();
            boolean crossBorder = false;
            for (int g : new int[]{GROUP_COMMON, GROUP_OVERSEAS, GROUP_BONDED, GROUP_DISABLED}) {
                List<CartItem> inGroup = e.getValue().get(g);
                if (inGroup == null) {
                    continue;
                }
                crossBorder |= g == GROUP_OVERSEAS || g == GROUP_BONDED;
                groups.add(group(g, inGroup, checked, c));
                for (CartItem ci : inGroup) {
                    pieces += ci.itemNum;
                }
            }
            storeList.add(Json.obj(
                    "storeId", e.getKey(),
                    "storeName", shop == null ? "" : shop.storeName,
                    "isCrossBorder", crossBorder ? 1 : 0,
                    "maxCrossBorderProductAmount", Store.money(store.business.maxCrossBorderProductAmount),
                    "cartItemList", groups));
        }
        return Json.obj("total", pieces, "storeList", storeList);
    }

    private JsonObject group(int g, List<CartItem> lines, Set<Integer> checked, Customer c) {
        JsonArray products = new JsonArray();
        int num = 0;
        double goods = 0;
        double tax = 0;
        for (CartItem ci : lines) {
            products.add(productInfo(ci, c));
            if (g != GROUP_DISABLED && checked.contains(ci.itemCartId)) {
                Product p = store.product(ci.productId);
                double amount = views.unitPrice(p, Store.sku(p, ci.skuId)) * ci.itemNum;
                num += ci.itemNum;
                goods += amount;
                tax += amount * p.taxRate;
            }
        }
        boolean cross = g == GROUP_OVERSEAS || g == GROUP_BONDED;
        String multiTips = cross && num > 1 && goods > store.business.maxCrossBorderProductAmount
                ? "海关规定：跨境商品单笔订单金额不能超过" + Store.money(store.business.maxCrossBorderProductAmount) + "元，请分开结算"
                : "";
        return Json.obj(
                "cartItemTradeType", g,
                "cartItemTradeTypeTitle", groupTitle(g),
                "itemTotalNum", num,
                "itemTotalAmount", Store.money(goods),
                "taxAmount", Store.money(tax),
                "totalAmount", Store.money(goods + tax),
                "taxTips", cross ? "跨境商品需缴纳行邮税，税费=商品金额×税率" : "",
                "buyMultiItemTips", multiTips,
                "cartProductList", products);
    }

    /** CustomerId: storeCount, the number of pieces in the member's cart (0 for a guest). */
    private JsonObject getShopCartCount(Request r) {
        Customer c = r.customerOrNull();
        int n = 0;
        if (c != null) {
            for (CartItem ci : linesOf(c.customerId)) {
                n += ci.itemNum;
            }
        }
        return Json.obj("storeCount", n);
    }

    // ---- changing the cart ----

    /**
     * The product and SKU a member picked (ItemId, SkuId; a product with one SKU needs none):
     * "002" when it is off the shelf or gone, "001" when the SKU is unknown.
     */
    private Sku pickedSku(Request r, Product[] product) throws ApiException {
        Product p = store.product(r.num("ItemId", 0));
        if (p == null || p.itemStatus == 0) {
            throw new ApiException("002", "商品已下架");
        }
        product[0] = p;
        Sku sku = Store.sku(p, r.num("SkuId", 0));
        if (sku == null && p.skus.size() == 1) {
            sku = p.skus.get(0);
        }
        if (sku == null) {
            throw new ApiException("001", "请选择商品规格");
        }
        return sku;
    }

    /** "001" when the stock is short, "003" over the SKU's purchase limit. */
    private static void checkAmount(Sku sku, int num) throws ApiException {
        if (num > sku.quantity) {
            throw new ApiException("001", sku.quantity > 0 ? "库存不足，仅剩" + sku.quantity + "件" : "商品已售罄",
                    Json.obj("storeCount", sku.quantity));
        }
        if (sku.limitQuantity > 0 && num > sku.limitQuantity) {
            throw new ApiException("003", "每人限购" + sku.limitQuantity + "件", Json.obj("storeCount", sku.quantity));
        }
    }

    /**
     * CustomerId, ItemId, SkuId, ItemCount, StoreId, GuideId: puts pieces in the cart (added to a
     * line of the same SKU).
     */
    private JsonObject addShoppingCart(Request r) throws ApiException {
        Customer c = r.customer();
        Product[] p = new Product[1];
        Sku sku = pickedSku(r, p);
        int count = Math.max(1, r.num("ItemCount", 1));
        CartItem line = null;
        for (CartItem ci : linesOf(c.customerId)) {
            if (ci.productId == p[0].productId && ci.skuId == sku.skuId) {
                line = ci;
            }
        }
        checkAmount(sku, count + (line == null ? 0 : line.itemNum));
        if (line == null) {
            line = new CartItem();
            line.itemCartId = store.nextId("cart", store.cart, x -> x.itemCartId);
            line.customerId = c.customerId;
            line.storeId = p[0].storeId;
            line.productId = p[0].productId;
            line.skuId = sku.skuId;
            store.cart.add(line);
        }
        line.itemNum += count;
        line.created = store.nowText();
        return Json.obj("itemCartId", String.valueOf(line.itemCartId), "itemNum", line.itemNum);
    }

    /**
     * CustomerId, ItemId, SkuId, ItemCount, StoreId: checks that the pieces can be bought now; the
     * order itself is filled in on the web checkout page.
     */
    private JsonObject buyNow(Request r) throws ApiException {
        r.customer();
        Product[] p = new Product[1];
        Sku sku = pickedSku(r, p);
        int count = Math.max(1, r.num("ItemCount", 1));
        checkAmount(sku, count);
        return Json.obj("itemId", p[0].productId, "skuId", sku.skuId, "itemCount", count,
                "price", Store.money(views.unitPrice(p[0], sku)));
    }

    /**
     * CustomerId, ItemCartId, ItemNum, StoreId: sets a line's pieces; the line
     * (ShoppingCartProductInfoModel) as Result. "001" with storeCount when the stock or limit is
     * short, "002" when the goods are gone.
     */
    private JsonObject updateCartItemNum(Request r) throws ApiException {
        Customer c = r.customer();
        CartItem line = line(c.customerId, r.num("ItemCartId", 0));
        if (line == null) {
            throw new ApiException("002", "商品已失效", Json.obj("storeCount", 0));
        }
        if (disabledType(line) == 2) {
            throw new ApiException("002", "商品已失效", Json.obj("storeCount", 0));
        }
        Sku sku = Store.sku(store.product(line.productId), line.skuId);
        int num = r.num("ItemNum", line.itemNum);
        if (num < 1) {
            throw new ApiException("001", "数量不能少于1件", Json.obj("storeCount", sku.quantity));
        }
        if (num > sku.quantity || sku.limitQuantity > 0 && num > sku.limitQuantity) {
            throw new ApiException("001", "库存不足", Json.obj("storeCount",
                    sku.limitQuantity > 0 ? Math.min(sku.quantity, sku.limitQuantity) : sku.quantity));
        }
        line.itemNum = num;
        return productInfo(line, c);
    }

    /** CustomerId, ItemCartIds ("11,12"): removes those lines. */
    private JsonObject deleteShoopingCart(Request r) throws ApiException {
        Customer c = r.customer();
        Set<Integer> ids = checkedIds(r);
        int removed = 0;
        for (CartItem ci : linesOf(c.customerId)) {
            if (ids.contains(ci.itemCartId)) {
                store.cart.remove(ci);
                removed++;
            }
        }
        return Json.obj("deleteNum", removed);
    }

    /**
     * CustomerId, StoreId, ItemCartIds (the checked lines, "11,12"): checks them before the web
     * checkout. "002" with cartItemList of lines off the shelf, "001" with those short of stock or
     * over their limit, "004" with those whose product moved to another store, "003" with those
     * whose price changed since the cart was listed.
     */
    private JsonObject sumitShoppingCart(Request r) throws ApiException {
        Customer c = r.customer();
        Set<Integer> ids = checkedIds(r);
        if (ids.isEmpty()) {
            throw new ApiException("005", "请选择要结算的商品");
        }
        JsonArray gone = new JsonArray();
        JsonArray short_ = new JsonArray();
        JsonArray moved = new JsonArray();
        JsonArray repriced = new JsonArray();
        double amount = 0;
        int pieces = 0;
        for (CartItem ci : linesOf(c.customerId)) {
            if (!ids.contains(ci.itemCartId)) {
                continue;
            }
            int disabled = disabledType(ci);
            Product p = store.product(ci.productId);
            Sku sku = p == null ? null : Store.sku(p, ci.skuId);
            if (disabled == 2) {
                gone.add(productInfo(ci, c));
            } else if (ci.itemNum > sku.quantity || sku.limitQuantity > 0 && ci.itemNum > sku.limitQuantity) {
                short_.add(productInfo(ci, c));
            } else if (p.storeId != ci.storeId) {
                moved.add(productInfo(ci, c));
            } else if (ci.listedPrice > 0 && Math.abs(views.unitPrice(p, sku) - ci.listedPrice) > 0.001) {
                repriced.add(productInfo(ci, c));
            } else {
                amount += views.unitPrice(p, sku) * ci.itemNum;
                pieces += ci.itemNum;
            }
        }
        if (gone.size() > 0) {
            throw new ApiException("002", "部分商品已下架", Json.obj("cartItemList", gone));
        }
        if (short_.size() > 0) {
            throw new ApiException("001", "部分商品库存不足或超过限购数量", Json.obj("cartItemList", short_));
        }
        if (moved.size() > 0) {
            throw new ApiException("004", "部分商品业务信息变更", Json.obj("cartItemList", moved));
        }
        if (repriced.size() > 0) {
            throw new ApiException("003", "部分商品金额有变化", Json.obj("cartItemList", repriced));
        }
        return Json.obj("itemTotalNum", pieces, "totalAmount", Store.money(amount));
    }
}
