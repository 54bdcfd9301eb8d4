// Stand-in for the app's backend (the maker's server can't be had): shared reply shapes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.Entities.*;

/**
 * Reply shapes used by several methods, under the field names of the app's models (ProductModel,
 * ModularData, PromotionProductModel, StoreListModel, ...). {@code viewer} is the customer asking,
 * or null for a guest.
 */
final class Views {

    private final Store store;

    Views(Store store) {
        this.store = store;
    }

    // ---- goods ----

    int stock(Product p) {
        int n = 0;
        for (Sku s : p.skus) {
            n += s.quantity;
        }
        return n;
    }

    /** 0 off the shelf, 1 on sale, 2 sold out. */
    int itemStatus(Product p) {
        if (p.itemStatus == 0) {
            return 0;
        }
        return stock(p) > 0 ? 1 : 2;
    }

    /** The price text: the lowest and highest SKU price as "a~b" when they differ. */
    String priceText(Product p, boolean member) {
        if (p.skus.isEmpty()) {
            return Store.money(member ? p.memberPrice : p.price);
        }
        double min = Double.MAX_VALUE;
        double max = 0;
        for (Sku s : p.skus) {
            double v = member ? s.memberPrice : s.price;
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        return min == max ? Store.money(min) : Store.money(min) + "~" + Store.money(max);
    }

    /** What a member pays for one piece: the running promotion's price, else the SKU's member price. */
    double unitPrice(Product p, Sku sku) {
        PromotionItem item = store.runningPromotionItem(p);
        if (item != null) {
            return item.promotionPrice;
        }
        return sku != null ? sku.memberPrice : p.memberPrice;
    }

    /** "颜色:红色;尺码:M" for a SKU's property values. */
    static String skuText(Product p, Sku sku) {
        if (sku == null || sku.props == null || sku.props.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String pair : sku.props.split(";")) {
            String[] pv = pair.split(":");
            if (pv.length != 2) {
                continue;
            }
            for (SkuProp prop : p.skuProps) {
                if (String.valueOf(prop.propId).equals(pv[0])) {
                    for (SkuValue v : prop.values) {
                        if (String.valueOf(v.valueId).equals(pv[1])) {
                            if (sb.length() > 0) {
                                sb.append(';');
                            }
                            sb.append(prop.propName).append(':').append(v.name);
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /** The member discount in tenths ("8.5" means 85%), "" when there is none. */
    String discount(Product p) {
        double member = unitPrice(p, null);
        if (p.price <= 0 || member <= 0 || member >= p.price) {
            return "";
        }
        return String.format(Locale.US, "%.1f", member / p.price * 10);
    }

    /** The member's price text: the running promotion's price, else the member prices. */
    String memberPriceText(Product p) {
        PromotionItem item = store.runningPromotionItem(p);
        return item != null ? Store.money(item.promotionPrice) : priceText(p, true);
    }

    int hasLike(Product p, Customer viewer) {
        return viewer != null && store.favor(viewer.customerId, 0, p.productId) != null ? 1 : 0;
    }

    /** ProductModel. */
    JsonObject product(Product p, Customer viewer) {
        return Json.obj(
                "businessItemId", String.valueOf(p.productId),
                "title", p.title,
                "price", priceText(p, false),
                "memberPrice", memberPriceText(p),
                "picUrl", p.picUrl,
                "hasLike", hasLike(p, viewer),
                "likeNum", p.likeNum,
                "saleNum", p.saleNum,
                "isPreSale", p.isPreSale,
                "itemTradeType", p.itemTradeType,
                "itemStatus", itemStatus(p),
                "discount", discount(p),
                "itemType", p.itemType,
                "storeId", p.storeId);
    }

    /** ModularData, the goods of home modules and recommended sellers. */
    JsonObject modularData(Product p, Customer viewer) {
        Shop shop = store.shop(p.storeId);
        return Json.obj(
                "businessItemId", p.productId,
                "storeId", p.storeId,
                "title", p.title,
                "picUrl", p.picUrl,
                "price", priceText(p, false),
                "memberPrice", memberPriceText(p),
                "discount", discount(p),
                "likeNum", String.valueOf(p.likeNum),
                "hasLike", hasLike(p, viewer),
                "isPreSale", p.isPreSale,
                "itemType", p.itemType,
                "itemTradeType", p.itemTradeType,
                "itemStatus", itemStatus(p),
                "country", p.country,
                "flagIconUrl", p.flagIconUrl,
                "logoUrl", shop == null ? "" : shop.storeLogo);
    }

    /** PromotionProductModel; while the promotion runs a member pays its price. */
    JsonObject promotionProduct(Product p, PromotionItem item, Customer viewer, boolean running) {
        Shop shop = store.shop(p.storeId);
        return Json.obj(
                "businessItemId", String.valueOf(p.productId),
                "title", p.title,
                "picUrl", p.picUrl,
                "storeId", p.storeId,
                "storeName", shop == null ? "" : shop.storeName,
                "price", priceText(p, false),
                "memberPrice", running ? Store.money(item.promotionPrice) : priceText(p, true),
                "promotionPrice", Store.money(item.promotionPrice),
                "discount", discount(p),
                "likeNum", String.valueOf(p.likeNum),
                "hasLike", String.valueOf(hasLike(p, viewer)),
                "isPreSale", String.valueOf(p.isPreSale),
                "itemType", String.valueOf(p.itemType),
                "itemTradeType", p.itemTradeType,
                "itemStatus", itemStatus(p),
                "storeCount", stock(p),
                "country", p.country,
                "flagIconUrl", p.flagIconUrl,
                "updateTime", p.created);
    }

    // ---- SKUs ----

    /** skuProps: ProSkuPropsModel, each value with the stock of the SKUs having it. */
    JsonArray skuProps(Product p) {
        JsonArray out = new JsonArray();
        for (SkuProp prop : p.skuProps) {
            JsonArray values = new JsonArray();
            for (SkuValue v : prop.values) {
                int stock = 0;
                String token = prop.propId + ":" + v.valueId;
                for (Sku sku : p.skus) {
                    for (String pair : sku.props.split(";")) {
                        if (pair.equals(token)) {
                            stock += sku.quantity;
                        }
                    }
                }
                values.add(Json.obj("valueId", String.valueOf(v.valueId), "name", v.name, "storeCount", stock));
            }
            out.add(Json.obj("propId", String.valueOf(prop.propId), "propName", prop.propName, "values", values));
        }
        return out;
    }

    /** ppathIdMap: each SKU with its property values as "propId:valueId;propId:valueId". */
    static JsonArray ppathIdMap(Product p) {
        JsonArray out = new JsonArray();
        for (Sku sku : p.skus) {
            out.add(Json.obj("skuId", String.valueOf(sku.skuId), "skuPropsGroup", sku.props));
        }
        return out;
    }

    /** itemInfoList: each SKU's stock, prices (the price a member pays) and limit. */
    JsonArray itemInfoList(Product p, String levelName) {
        JsonArray out = new JsonArray();
        boolean promotion = store.runningPromotionItem(p) != null;
        for (Sku sku : p.skus) {
            out.add(Json.obj(
                    "skuId", String.valueOf(sku.skuId),
                    "quantity", sku.quantity,
                    "price", Store.money(sku.price),
                    "memberPrice", Store.money(unitPrice(p, sku)),
                    "limitQuantity", String.valueOf(sku.limitQuantity),
                    "levelName", levelName,
                    "isPromotion", promotion ? 1 : 0));
        }
        return out;
    }

    // ---- stores ----

    /** StoreListModel, with up to three of its goods. */
    JsonObject storeListItem(Shop s, Customer viewer) {
        Guider g = store.guider(s.guiderId);
        StoreCategory category = s.storeCategoryId == null ? null : store.storeCategory(s.storeCategoryId);
        Follow follow = viewer == null ? null : store.follow(viewer.customerId, s.storeId);
        JsonArray goods = new JsonArray();
        for (Product p : onSale(store.productsOf(s.storeId))) {
            if (goods.size() == 3) {
                break;
            }
            goods.add(product(p, viewer));
        }
        return Json.obj(
                "storeId", s.storeId,
                "storeName", s.storeName,
                "categoryName", category == null ? "" : category.name,
                "storeLogo", s.storeLogo,
                "storeSign", s.storeSign,
                "storeUrl", s.storeUrl,
                "followStatus", follow == null ? 0 : 1,
                "followDate", follow == null ? "" : follow.followDate.substring(0, 10),
                "guiderId", g == null ? 0 : g.guiderId,
                "guiderNick", g == null ? "" : g.guiderNick,
                "guiderLogo", g == null ? "" : g.guiderLogo,
                "productList", goods);
    }

    /** SalerModel, a recommended seller of the trading area. */
    JsonObject saler(Shop s, Customer viewer) {
        JsonArray goods = new JsonArray();
        for (Product p : onSale(store.productsOf(s.storeId))) {
            if (goods.size() == 3) {
                break;
            }
            goods.add(modularData(p, viewer));
        }
        return Json.obj(
                "storeId", String.valueOf(s.storeId),
                "storeName", s.storeName,
                "storeLogo", s.storeLogo,
                "storeUrl", s.storeUrl,
                "storeSign", s.storeSign,
                "followStatus", viewer != null && store.isFollowing(viewer.customerId, s.storeId) ? 1 : 0,
                "productList", goods);
    }

    List<Product> onSale(List<Product> list) {
        List<Product> out = new ArrayList<>();
        for (Product p : list) {
            if (p.itemStatus != 0) {
                out.add(p);
            }
        }
        return out;
    }

    // ---- evaluations ----

    /** The evaluations of a product, newest first. */
    List<Evaluation> evaluationsOf(int productId) {
        List<Evaluation> out = new ArrayList<>();
        for (Evaluation e : store.evaluations) {
            if (e.productId == productId) {
                out.add(e);
            }
        }
        out.sort((a, b) -> b.created.compareTo(a.created));
        return out;
    }

    /** ProEvaluationModel. */
    JsonObject evaluation(Evaluation e) {
        Customer c = store.customer(e.customerId);
        JsonArray pics = new JsonArray();
        for (String pic : e.picUrls) {
            pics.add(pic);
        }
        JsonArray replies = new JsonArray();
        if (e.replyContent != null && !e.replyContent.isEmpty()) {
            replies.add(Json.obj("replyId", e.evaluationId, "fromName", store.business.businessName,
                    "replyContent", e.replyContent));
        }
        return Json.obj(
                "evaluationId", e.evaluationId,
                "customerLogo", c == null ? "" : c.customerLogo,
                "customerName", c == null ? "匿名会员" : c.nickName,
                "vipLevel", c == null ? 1 : c.vipLevel,
                "evaluationContent", e.content,
                "evaluationTime", e.created,
                "sku", e.sku,
                "picUrlList", pics,
                "replyList", replies);
    }

    // ---- guiders ----

    /** GuideModel: a guider (or none: guiderId 0) with the store and the business. */
    JsonObject guide(Guider g, Shop shop) {
        Business b = store.business;
        return Json.obj(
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
    }

    // ---- articles ----

    /** 0 not started, 1 running, 2 ended (activities only). */
    int activeStatus(Article a) {
        long now = store.now();
        if (a.startTime != null && now < Store.parseTime(a.startTime)) {
            return 0;
        }
        if (a.endTime != null && Store.parseTime(a.endTime) > 0 && now >= Store.parseTime(a.endTime)) {
            return 2;
        }
        return 1;
    }

    /** ArticleInfoModel. */
    JsonObject articleInfo(Article a) {
        return Json.obj(
                "articleId", a.articleId,
                "title", a.title,
                "summary", a.summary,
                "picUrl", a.picUrl,
                "created", a.created,
                "type", a.type,
                "startTime", a.startTime,
                "endTime", a.endTime,
                "activeStatus", activeStatus(a));
    }
}
