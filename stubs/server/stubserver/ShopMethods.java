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
        m.put("EasySupport.GetStoreCategory", this::getStoreCategory);
        m.put("EasySupport.GetPreferentialStoreList", this::getPreferentialStoreList);
        m.put("EasySupport.GetActiveInfomationList", this::getActiveInfomationList);
        m.put("EasySupport.GetStoreSaleInfoList", this::getStoreSaleInfoList);
        m.put("EasySupport.GetStoreListByBusinessId", this::getStoreListByBusinessId);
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
                int status = store.promotionStatus(p);
                for (PromotionItem item : p.items) {
                    Product product = store.product(item.productId);
                    if (product != null) {
                        data.add(views.promotionProduct(product, item, viewer, status == 2));
                    }
                }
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

    static String promotionTag(int status) {
        switch (status) {
            case 1:
                return "未开始";
            case 2:
                return "活动进行中";
            case 3:
                return "活动暂停";
            default:
                return "活动结束";
        }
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

    /**
     * CustomerId, StoreId (0, as on GetStoreHome: the home the app shows before it knows its
     * store), AttentionStatus (1 follow, 0 unfollow), GuiderId.
     */
    private JsonObject submitStoreAttentionStatus(Request r) throws ApiException {
        Customer c = r.customer();
        int storeId = r.needNum("StoreId");
        Shop shop = storeId == 0 ? store.shopOrDefault(0, c) : store.shop(storeId);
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

    // ---- store categories and other lists ----

    /** storeCategoryList: the kinds of stores. */
    private JsonObject getStoreCategory(Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (StoreCategory c : store.storeCategories) {
            rows.add(Json.obj("storeCategoryId", c.storeCategoryId, "name", c.name));
        }
        return Json.obj("total", rows.size(), "storeCategoryList", Json.arr(rows));
    }

    private int sales(Shop s) {
        int n = 0;
        for (Product p : store.productsOf(s.storeId)) {
            n += p.saleNum;
        }
        return n;
    }

    /**
     * CustomerId, StoreName, ModularId (a recommended-sellers module; none: every store by
     * sales), PageIndex, PageSize: storeList and total.
     */
    private JsonObject getPreferentialStoreList(Request r) {
        Customer viewer = r.customerOrNull();
        String keyword = r.str("StoreName");
        int modularId = r.num("ModularId", 0);
        List<Shop> found = new ArrayList<>();
        HomeModule module = null;
        for (HomeModule m : store.homeModules) {
            if (modularId > 0 && m.modularId == modularId && m.modularType == 6) {
                module = m;
            }
        }
        if (module != null) {
            for (int id : module.storeIds) {
                Shop s = store.shop(id);
                if (s != null) {
                    found.add(s);
                }
            }
        } else {
            found.addAll(store.stores);
            found.sort(Comparator.comparingInt(this::sales).reversed());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Shop s : found) {
            if (keyword.isEmpty() || s.storeName.contains(keyword)) {
                rows.add(views.storeListItem(s, viewer));
            }
        }
        return Json.obj("total", rows.size(), "totalCount", rows.size(), "storeList", Json.arr(r.page(rows)));
    }

    /**
     * BusinessId, CustomerId, StoreId (0: the business's own articles), PageType, PageIndex,
     * PageSize: total and itemWikipediaModel, the articles newest first.
     */
    private JsonObject getActiveInfomationList(Request r) {
        int storeId = r.num("StoreId", 0);
        List<Article> list = new ArrayList<>();
        for (Article a : store.articles) {
            if (a.storeId == storeId) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparing((Article a) -> a.created).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (Article a : list) {
            Shop shop = store.shop(a.storeId);
            rows.add(Json.obj(
                    "itemWikipediaId", a.articleId,
                    "itemWikipediaTitle", a.title,
                    "itemWikipediaUrl", a.picUrl,
                    "itemWikipediaType", a.type,
                    "summary", a.summary,
                    "created", a.created,
                    "type", a.type,
                    "activityShop", a.activityShop != null ? a.activityShop : shop == null ? "全部门店" : shop.storeName,
                    "startTime", a.startTime == null ? a.created : a.startTime,
                    "endTime", a.endTime == null ? a.created : a.endTime,
                    "activeStatus", views.activeStatus(a)));
        }
        return Json.obj("total", rows.size(), "itemWikipediaModel", Json.arr(r.page(rows)));
    }

    /** Great-circle distance in km; -1 when the member's place is not known. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        if (lat1 == 0 && lng1 == 0) {
            return -1;
        }
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    /** SubbranchInfoModel of a store, with its distance in metres from the given place. */
    private JsonObject subbranch(Shop s, double lat, double lng) {
        JsonArray pics = new JsonArray();
        for (String pic : s.pics) {
            pics.add(pic);
        }
        return Json.obj(
                "storeId", String.valueOf(s.storeId),
                "tmallShopId", String.valueOf(store.business.businessId),
                "storeNo", s.storeNo,
                "storeName", s.storeName,
                "address", s.address,
                "city", s.city,
                "areaCode", s.areaCode,
                "telephone", s.telephone,
                "saleActivity", s.saleActivity,
                "lat", s.lat,
                "lng", s.lng,
                "distance", Math.max(0, Math.round(distance(lat, lng, s.lat, s.lng) * 1000)),
                "picUrl", pics);
    }

    /**
     * StoreId (0: the default store), PageIndex, PageSize, Longitude, Latitude, CurrentCity: the
     * store (tmallShopStoreModel) and its activities (itemWikipediaModels).
     */
    private JsonObject getStoreSaleInfoList(Request r) {
        Shop shop = store.shopOrDefault(r.num("StoreId", 0), r.customerOrNull());
        double lat = r.dbl("Latitude", 0);
        double lng = r.dbl("Longitude", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (Article a : store.articles) {
            if (a.storeId == shop.storeId && "guiderActivity".equals(a.type)) {
                rows.add(Json.obj(
                        "itemWikipediaId", a.articleId,
                        "itemWikipediaTitle", a.title,
                        "itemWikipediaUrl", a.picUrl,
                        "itemWikipediaType", 1,
                        "type", a.type,
                        "summary", a.summary,
                        "created", a.created,
                        "startTime", a.startTime,
                        "endTime", a.endTime,
                        "tmallShopId", store.business.businessId));
            }
        }
        return Json.obj(
                "tmallShopStoreModel", subbranch(shop, lat, lng),
                "total", rows.size(),
                "itemWikipediaModels", Json.arr(r.page(rows)));
    }

    /** StoreId, BusinessId, Longitude, Latitude: storeList, the business's stores, nearest first. */
    private JsonObject getStoreListByBusinessId(Request r) {
        double lat = r.dbl("Latitude", 0);
        double lng = r.dbl("Longitude", 0);
        List<Shop> list = new ArrayList<>(store.stores);
        if (lat != 0 || lng != 0) {
            list.sort(Comparator.comparingDouble(s -> distance(lat, lng, s.lat, s.lng)));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Shop s : list) {
            rows.add(subbranch(s, lat, lng));
        }
        return Json.obj("total", rows.size(), "totalCount", rows.size(), "storeList", Json.arr(rows));
    }
}
