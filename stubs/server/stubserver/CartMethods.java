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
}
