// Stand-in for the app's backend (the maker's server can't be had): stores and home pages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.Entities.*;

/** Store home, trading-area home, store lists and follows. */
final class ShopMethods {

    private final Store store;
    private final Views views;

    ShopMethods(Store store) {
        this.store = store;
        this.views = new Views(store);
    }

    void register(Map<String, Handler> m) {
        m.put("EasySupport.GetStoreHome", this::getStoreHome);
        m.put("EasySupport.GetTradingAreaHome", this::getTradingAreaHome);
        m.put("EasySupport.GetStoreList", this::getStoreList);
        m.put("EasySupport.SubmitStoreAttentionStatus", this::submitStoreAttentionStatus);
        m.put("EasySupport.SubmitFavorBusiness", this::submitFavorBusiness);
    }

    // ---- home pages ----

    /**
     * CustomerId, StoreId (0: the member's guide's store, else the default store), PageIndex,
     * PageSize: the store's header and a page of its modules. homeDataList is JSON text (the app
     * keeps it as a String), and so is each module's modularDataList.
     */
    private JsonObject getStoreHome(Request r) {
        Customer viewer = r.customerOrNull();
        Shop shop = store.shopOrDefault(r.num("StoreId", 0), viewer);
        List<HomeModule> chosen = new ArrayList<>();
        for (HomeModule m : store.homeModules) {
            if ("store".equals(m.page) && m.storeId == shop.storeId) {
                chosen.add(m);
            }
        }
        if (chosen.isEmpty()) {
            for (HomeModule m : store.homeModules) {
                if ("store".equals(m.page) && m.storeId == 0) {
                    chosen.add(m);
                }
            }
        }
        List<JsonObject> modules = materialize(chosen, shop, viewer);
        return Json.obj(
                "storeId", shop.storeId,
                "storeName", shop.storeName,
                "storeUrl", shop.storeUrl,
                "storeLogo", shop.storeLogo,
                "storeSign", shop.storeSign,
                "isFollow", viewer != null && store.isFollowing(viewer.customerId, shop.storeId) ? 1 : 0,
                "total", modules.size(),
                "homeDataList", Json.text(Json.arr(r.page(modules))));
    }

    /** CustomerId, PageIndex, PageSize: a page of the trading-area modules. */
    private JsonObject getTradingAreaHome(Request r) {
        Customer viewer = r.customerOrNull();
        List<HomeModule> chosen = new ArrayList<>();
        for (HomeModule m : store.homeModules) {
            if ("tradingArea".equals(m.page)) {
                chosen.add(m);
            }
        }
        List<JsonObject> modules = materialize(chosen, null, viewer);
        return Json.obj(
                "total", modules.size(),
                "homeDataList", Json.text(Json.arr(r.page(modules))));
    }

    /** Builds each module's data from the current store data; modules left empty are dropped. */
    private List<JsonObject> materialize(List<HomeModule> chosen, Shop shop, Customer viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (HomeModule m : chosen) {
            JsonObject o = module(m, shop, viewer);
            if (o != null) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject module(HomeModule m, Shop shop, Customer viewer) {
        JsonArray data = new JsonArray();
        JsonObject o = Json.obj(
                "recordId", m.recordId,
                "modularId", m.modularId,
                "modularType", m.modularType,
                "modularStyle", m.modularStyle,
                "modularHeight", m.modularHeight,
                "modularWidth", m.modularWidth,
                "modularScale", m.modularScale,
                "modularTitle", m.modularTitle,
                "modularIcon", m.modularIcon,
                "advertisementPicUrl", m.advertisementPicUrl,
                "advertisementHeight", m.advertisementHeight,
                "isShowMore", m.isShowMore);
        switch (m.modularType) {
            case 0:
                for (Advert a : m.ads) {
                    data.add(Json.obj(
                            "advertisementId", a.advertisementId,
                            "advertisementType", a.advertisementType,
                            "bannerUrl", a.bannerUrl,
                            "linkId", a.linkId,
                            "title", a.title,
                            "content", a.content,
                            "price", a.price,
                            "storeId", a.storeId));
                }
                break;
            case 1: {
                List<Product> goods = new ArrayList<>();
                if (m.productIds.isEmpty()) {
                    goods.addAll(views.onSale(store.productsOf(shop == null ? store.business.defaultStoreId : shop.storeId)));
                } else {
                    for (int id : m.productIds) {
                        Product p = store.product(id);
                        if (p != null && p.itemStatus != 0) {
                            goods.add(p);
                        }
                    }
                }
                for (Product p : goods) {
                    data.add(views.modularData(p, viewer));
                }
                Json.put(o, "itemTotal", data.size());
                break;
            }
            case 2:
                for (QuickEntry e : m.entries) {
                    data.add(Json.obj(
                            "linkType", e.linkType,
                            "sortType", e.sortType,
                            "picTitle", e.picTitle,
                            "picUrl", e.picUrl));
                }
                break;
            case 3: {
                Promotion p = m.promotionId > 0 ? store.promotion(m.promotionId) : currentPromotion(shop);
                if (p == null || store.promotionStatus(p) == 4) {
                    return null;
                }
                for (PromotionItem item : p.items) {
                    Product product = store.product(item.productId);
                    if (product != null) {
                        data.add(views.promotionProduct(product, item, viewer));
                    }
                }
                int status = store.promotionStatus(p);
                Json.put(o,
                        "promotionId", String.valueOf(p.promotionId),
                        "promotionName", p.promotionName,
                        "modularTitle", m.modularTitle == null || m.modularTitle.isEmpty() ? p.promotionName : m.modularTitle,
                        "picUrl", p.picUrl,
                        "storeId", String.valueOf(p.storeId),
                        "businessId", String.valueOf(store.business.businessId),
                        "businessName", store.business.businessName,
                        "startTime", p.startTime,
                        "endTime", p.endTime,
                        "serverTime", store.nowText(),
                        "promotionStatus", status,
                        "promotionStatusInfo", promotionStatusInfo(p, status),
                        "itemTotal", data.size());
                break;
            }
            case 4: {
                int storeId = shop == null ? 0 : shop.storeId;
                List<Article> list = new ArrayList<>();
                if (m.articleIds.isEmpty()) {
                    for (Article a : store.articles) {
                        if (a.storeId == storeId) {
                            list.add(a);
                        }
                    }
                    list.sort(Comparator.comparing((Article a) -> a.created).reversed());
                } else {
                    for (int id : m.articleIds) {
                        Article a = store.article(id);
                        if (a != null) {
                            list.add(a);
                        }
                    }
                }
                for (Article a : list) {
                    data.add(views.articleInfo(a));
                }
                break;
            }
            case 5:
                data.add(Json.obj("spacingHeight", m.spacingHeight, "spacingColor", m.spacingColor));
                break;
            case 6:
                for (int id : m.storeIds) {
                    Shop s = store.shop(id);
                    if (s != null) {
                        data.add(views.saler(s, viewer));
                    }
                }
                break;
            case 7: {
                Guider g = shop == null ? null : store.guider(shop.guiderId);
                if (g == null) {
                    return null;
                }
                Json.put(o,
                        "guiderId", g.guiderId,
                        "guiderNick", g.guiderNick,
                        "guiderLogo", g.guiderLogo,
                        "guiderSign", g.guiderSign,
                        "isBelong", viewer != null && viewer.guiderId == g.guiderId ? 1 : 0);
                break;
            }
            default:
                return null;
        }
        if (data.size() == 0 && m.modularType != 5 && m.modularType != 7) {
            return null;
        }
        Json.put(o, "modularDataList", Json.text(data));
        return o;
    }

    /** The store's running promotion, else the next one to start. */
    private Promotion currentPromotion(Shop shop) {
        Promotion next = null;
        for (Promotion p : store.promotions) {
            if (shop != null && p.storeId != shop.storeId) {
                continue;
            }
            int status = store.promotionStatus(p);
            if (status == 2 || status == 3) {
                return p;
            }
            if (status == 1 && (next == null || p.startTime.compareTo(next.startTime) < 0)) {
                next = p;
            }
        }
        return next;
    }

    static String promotionStatusInfo(Promotion p, int status) {
        switch (status) {
            case 1:
                return "活动将于" + p.startTime.substring(5, 16) + "开始";
            case 2:
                return "距活动结束";
            case 3:
                return "活动暂停中";
            default:
                return "活动已结束";
        }
    }

    // ---- store lists ----

    /**
     * CustomerId, StoreName (a keyword), IsAttention (1: the member's followed stores, newest
     * follow first), CategoryId, PageIndex, PageSize: storeList and total.
     */
    private JsonObject getStoreList(Request r) {
        Customer viewer = r.customerOrNull();
        String keyword = r.str("StoreName");
        String category = r.str("CategoryId");
        List<Shop> found = new ArrayList<>();
        if (r.num("IsAttention", 0) == 1) {
            if (viewer != null) {
                List<Follow> mine = new ArrayList<>();
                for (Follow f : store.follows) {
                    if (f.customerId == viewer.customerId) {
                        mine.add(f);
                    }
                }
                mine.sort(Comparator.comparing((Follow f) -> f.followDate).reversed());
                for (Follow f : mine) {
                    Shop s = store.shop(f.storeId);
                    if (s != null) {
                        found.add(s);
                    }
                }
            }
        } else {
            found.addAll(store.stores);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Shop s : found) {
            if (!keyword.isEmpty() && !s.storeName.contains(keyword)) {
                continue;
            }
            if (!category.isEmpty() && !"0".equals(category) && !category.equals(s.storeCategoryId)) {
                continue;
            }
            rows.add(views.storeListItem(s, viewer));
        }
        return Json.obj(
                "total", rows.size(),
                "totalCount", rows.size(),
                "storeList", Json.arr(r.page(rows)));
    }

    // ---- follows ----

    /** CustomerId, StoreId, AttentionStatus (1 follow, 0 unfollow), GuiderId. */
    private JsonObject submitStoreAttentionStatus(Request r) throws ApiException {
        Customer c = r.customer();
        Shop shop = store.shop(r.needNum("StoreId"));
        if (shop == null) {
            throw new ApiException("002", "店铺不存在");
        }
        boolean on = r.num("AttentionStatus", 1) == 1;
        store.setFollow(c.customerId, shop.storeId, on);
        return Json.obj("followStatus", on ? 1 : 0);
    }

    /**
     * CustomerId, BusinessId, Type (1 collect, 0 cancel), StoreId: the web store page's collect
     * button (BusinessId is the page's tmallShopId, the one business), which follows or unfollows
     * the store (the business's default store when StoreId is 0).
     */
    private JsonObject submitFavorBusiness(Request r) throws ApiException {
        Customer c = r.customer();
        Shop shop = store.shop(r.num("StoreId", 0));
        if (shop == null) {
            shop = store.shopOrDefault(0, null);
        }
        boolean on = r.num("Type", 1) == 1;
        store.setFollow(c.customerId, shop.storeId, on);
        return Json.obj("followStatus", on ? 1 : 0);
    }
}
