// Stand-in for the app's backend (the maker's server can't be had): goods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.Entities.*;

/** Goods: categories, lists and search, details, likes, country and module lists, promotions. */
final class ProductMethods {

    private final Store store;
    private final Views views;

    ProductMethods(Store store) {
        this.store = store;
        this.views = new Views(store);
    }

    void register(Map<String, Handler> m) {
        m.put("EasySupport.GetProductCategoryList", this::getProductCategoryList);
        m.put("EasySupport.GetProductList", this::getProductList);
        m.put("EasySupport.GetProductDetail", this::getProductDetail);
        m.put("EasySupport.GetItemDetail", this::getItemDetail);
        m.put("EasySupport.SubmitFavor", this::submitFavor);
        m.put("EasySupport.GetNewCustomerFavorList", this::getNewCustomerFavorList);
        m.put("EasySupport.GetCountryItemList", this::getCountryItemList);
        m.put("EasySupport.GetModularItemList", this::getModularItemList);
        m.put("EasySupport.GetPromotionItemList", this::getPromotionItemList);
    }

    // ---- categories ----

    ProductCategory category(int id) {
        for (ProductCategory c : store.productCategories) {
            if (c.categoryId == id) {
                return c;
            }
        }
        return null;
    }

    /** Whether a product is in a category or one of its children. */
    boolean inCategory(Product p, int categoryId) {
        if (categoryId <= 0 || p.categoryId == categoryId) {
            return true;
        }
        ProductCategory c = category(p.categoryId);
        return c != null && c.parentId == categoryId;
    }

    /**
     * StoreId (0: every store), ParentCategoryId (empty or 0: the top level): categoryList, those
     * having goods on sale there.
     */
    private JsonObject getProductCategoryList(Request r) {
        int storeId = r.num("StoreId", 0);
        int parent = r.num("ParentCategoryId", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (ProductCategory c : store.productCategories) {
            if (c.parentId != parent) {
                continue;
            }
            boolean hasGoods = false;
            for (Product p : store.products) {
                hasGoods |= p.itemStatus != 0 && (storeId == 0 || p.storeId == storeId) && inCategory(p, c.categoryId);
            }
            if (hasGoods) {
                rows.add(Json.obj("categoryId", c.categoryId, "name", c.name, "categoryPicUrl", c.categoryPicUrl));
            }
        }
        return Json.obj("total", rows.size(), "totalCount", rows.size(), "categoryList", Json.arr(rows));
    }

    // ---- lists ----

    private static double lowestPrice(Product p) {
        double min = p.memberPrice;
        for (Sku s : p.skus) {
            min = Math.min(min, s.memberPrice);
        }
        return min;
    }

    /**
     * CustomerId, StoreId (0: every store), CategoryId (0: all), KeyWord, Type (0 newest, 1 best
     * selling, 2 most liked, 3 price up, 4 price down, 5 the member's likes), PageIndex, PageSize:
     * productList and totalCount.
     */
    private JsonObject getProductList(Request r) {
        Customer viewer = r.customerOrNull();
        int storeId = r.num("StoreId", 0);
        int categoryId = r.num("CategoryId", 0);
        String keyword = r.str("KeyWord");
        int type = r.num("Type", 0);
        List<Product> found = new ArrayList<>();
        for (Product p : store.products) {
            if (type == 5) {
                if (viewer == null || store.favor(viewer.customerId, 0, p.productId) == null) {
                    continue;
                }
            } else if (p.itemStatus == 0) {
                continue;
            }
            if (storeId > 0 && p.storeId != storeId || !inCategory(p, categoryId)) {
                continue;
            }
            if (!keyword.isEmpty() && !p.title.contains(keyword)) {
                continue;
            }
            found.add(p);
        }
        switch (type) {
            case 1:
                found.sort(Comparator.comparingInt((Product p) -> p.saleNum).reversed());
                break;
            case 2:
                found.sort(Comparator.comparingInt((Product p) -> p.likeNum).reversed());
                break;
            case 3:
                found.sort(Comparator.comparingDouble(ProductMethods::lowestPrice));
                break;
            case 4:
                found.sort(Comparator.comparingDouble(ProductMethods::lowestPrice).reversed());
                break;
            default:
                found.sort(Comparator.comparing((Product p) -> p.created).reversed());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Product p : found) {
            rows.add(views.product(p, viewer));
        }
        return Json.obj("total", rows.size(), "totalCount", rows.size(), "productList", Json.arr(r.page(rows)));
    }

    // ---- detail ----

    /**
     * CustomerId, ProductId, StoreId: the product (ProDetailModel). A product off the shelf
     * answers "001" with the same data (the app shows it as delisted).
     */
    private JsonObject getProductDetail(Request r) throws ApiException {
        Product p = store.product(r.num("ProductId", r.num("ItemId", 0)));
        if (p == null) {
            throw new ApiException("002", "商品不存在");
        }
        JsonObject detail = detail(p, r.customerOrNull());
        if (p.itemStatus == 0) {
            throw new ApiException("001", "商品已下架", detail);
        }
        return detail;
    }

    /** CustomerId, ItemId, ItemType, StoreId: the same as GetProductDetail. */
    private JsonObject getItemDetail(Request r) throws ApiException {
        return getProductDetail(r);
    }

    JsonObject detail(Product p, Customer viewer) {
        Shop shop = store.shop(p.storeId);
        Guider guider = shop == null ? null : store.guider(shop.guiderId);
        PromotionItem item = store.runningPromotionItem(p);
        Promotion promotion = item == null ? null : store.promotionOf(item);
        LevelGift level = null;
        if (viewer != null) {
            for (LevelGift l : store.levels) {
                if (l.vipLevel == viewer.vipLevel) {
                    level = l;
                }
            }
        }
        String levelName = level == null ? "会员价" : level.vipLevelName + "价";
        JsonArray pics = new JsonArray();
        for (String pic : p.pics.isEmpty() ? java.util.Collections.singletonList(p.picUrl) : p.pics) {
            pics.add(pic);
        }
        JsonArray coupons = new JsonArray();
        for (Coupon c : store.coupons) {
            boolean here = c.storeIds.isEmpty() || c.storeIds.contains(p.storeId);
            if (here && c.couponType != 5 && c.forNewCustomer == 0 && store.now() < Store.parseTime(c.endTime)) {
                coupons.add(Json.obj("couponType", c.couponType, "couponName", c.title));
            }
        }
        List<Evaluation> evaluations = views.evaluationsOf(p.productId);
        JsonArray evaluationList = new JsonArray();
        for (Evaluation e : evaluations) {
            if (evaluationList.size() < 2) {
                evaluationList.add(views.evaluation(e));
            }
        }
        int limit = 0;
        for (Sku s : p.skus) {
            limit = Math.max(limit, s.limitQuantity);
        }
        JsonArray regions = new JsonArray();
        for (String region : p.freeShippingRegions) {
            regions.add(region);
        }
        boolean cross = p.itemTradeType != 0;
        double tax = p.memberPrice * p.taxRate;
        JsonObject o = views.product(p, viewer);
        if (item != null) {
            // during a running promotion a member pays its price
            Json.put(o, "memberPrice", Store.money(item.promotionPrice));
        }
        Json.put(o,
                "picsPathList", pics,
                "storeName", shop == null ? "" : shop.storeName,
                "storeLogo", shop == null ? "" : shop.storeLogo,
                "storeSignature", shop == null ? "" : shop.storeSign,
                "storeNo", shop == null ? "" : shop.storeNo,
                "storeCount", views.stock(p),
                "guiderId", guider == null ? 0 : guider.guiderId,
                "levelName", levelName,
                "exchangePoint", p.exchangePoint,
                "buyItemNum", 1,
                "limitQuantity", limit,
                "proStatus", views.itemStatus(p),
                "isPromotion", item == null ? 0 : 1,
                "promotionId", promotion == null ? 0 : promotion.promotionId,
                "promotionStatus", promotion == null ? 0 : store.promotionStatus(promotion),
                "isPromotionPage", promotion == null ? 0 : 1,
                "promotionEndTime", promotion == null ? "" : promotion.endTime,
                "serverTime", store.nowText(),
                "isPreSaleEnd", 0,
                "preSaleTips", p.preSaleTips,
                "isCrossBorderBusiness", String.valueOf(store.business.isCrossBorderBusiness),
                "isCrossBorderProduct", cross ? 1 : 0,
                "crossBorderProductTips", cross ? "跨境商品，单笔订单不超过" + Store.money(store.business.maxCrossBorderProductAmount) + "元" : "",
                "maxCrossBorderProductAmount", Store.money(store.business.maxCrossBorderProductAmount),
                "country", p.country,
                "flagIconUrl", p.flagIconUrl,
                "taxFee", cross ? Store.money(tax) : "",
                // the tips hold the tax figure, which the app finds in them and highlights
                "itemTaxTips", cross ? "预计税费" + Store.money(tax) + "元（税费=商品金额×税率" + Math.round(p.taxRate * 1000) / 10.0 + "%）" : "",
                "freeShippingType", p.freeShippingType,
                "freeShippingTips", p.freeShippingTips == null ? "" : p.freeShippingTips,
                "freeShippingMemo", p.freeShippingMemo == null ? "" : p.freeShippingMemo,
                "freeShippingRegionList", regions,
                "sellPointTips", p.sellPointTips,
                "businessShopNotice", store.business.notice,
                "evaluationTotal", evaluations.size(),
                "evaluationTips", evaluations.isEmpty() ? "暂无评价" : "共" + evaluations.size() + "条评价",
                "evaluationList", evaluationList,
                "couponList", coupons,
                "skuProps", views.skuProps(p),
                "ppathIdMap", Views.ppathIdMap(p),
                "itemInfoList", views.itemInfoList(p, levelName));
        return o;
    }

    // ---- likes ----

    /**
     * CustomerId, FavorId, FavorType (1 like, 0 unlike), Type (0 a product; 1 from a web page: the
     * product of that id, else the article), StoreId: the member's like; the product's likeNum
     * follows.
     */
    private JsonObject submitFavor(Request r) throws ApiException {
        Customer c = r.customer();
        int id = r.num("FavorId", 0);
        int favorType = r.num("Type", 0) == 0 || store.product(id) != null ? 0 : 1;
        if (favorType == 0 && store.product(id) == null || favorType == 1 && store.article(id) == null) {
            throw new ApiException("002", "喜欢的内容不存在");
        }
        boolean on = r.num("FavorType", 1) == 1;
        Favor f = store.favor(c.customerId, favorType, id);
        Product p = favorType == 0 ? store.product(id) : null;
        if (on && f == null) {
            f = new Favor();
            f.customerId = c.customerId;
            f.favorType = favorType;
            f.favorId = id;
            f.storeId = p != null ? p.storeId : r.num("StoreId", 0);
            f.created = store.nowText();
            store.favors.add(f);
            if (p != null) {
                p.likeNum++;
            }
        } else if (!on && f != null) {
            store.favors.remove(f);
            if (p != null && p.likeNum > 0) {
                p.likeNum--;
            }
        }
        return Json.obj("hasLike", on ? 1 : 0, "likeNum", p == null ? 0 : p.likeNum);
    }

    /** CustomerId, PageIndex, PageSize: easyAgentLikeItemModels, the goods the member likes. */
    private JsonObject getNewCustomerFavorList(Request r) throws ApiException {
        Customer c = r.customer();
        List<Favor> mine = new ArrayList<>();
        for (Favor f : store.favors) {
            if (f.customerId == c.customerId && f.favorType == 0 && store.product(f.favorId) != null) {
                mine.add(f);
            }
        }
        mine.sort((a, b) -> b.created.compareTo(a.created));
        List<JsonObject> rows = new ArrayList<>();
        for (Favor f : mine) {
            Product p = store.product(f.favorId);
            Shop shop = store.shop(p.storeId);
            rows.add(Json.obj(
                    "localItemId", String.valueOf(p.productId),
                    "title", p.title,
                    "goodsName", p.title,
                    "picUrl", p.picUrl,
                    "price", p.price,
                    "memberPrice", p.memberPrice,
                    "storeId", p.storeId,
                    "tmallShopName", shop == null ? "" : shop.storeName,
                    "likeNum", p.likeNum,
                    "hasLike", 1,
                    "saleNum", p.saleNum,
                    "itemType", p.itemType,
                    "itemStatus", views.itemStatus(p),
                    "itemTradeType", p.itemTradeType,
                    "isPreSale", String.valueOf(p.isPreSale),
                    "discount", views.discount(p)));
        }
        return Json.obj("total", rows.size(), "totalCount", rows.size(), "easyAgentLikeItemModels", Json.arr(r.page(rows)));
    }

    // ---- country and module lists ----

    /**
     * CustomerId, CountryId, StoreId (the store the member is in; a pavilion spans the business),
     * PageIndex, PageSize: a country's goods.
     */
    private JsonObject getCountryItemList(Request r) {
        Customer viewer = r.customerOrNull();
        String country = r.str("CountryId");
        String title = "";
        List<JsonObject> rows = new ArrayList<>();
        for (Product p : views.onSale(store.products)) {
            if (country.equals(p.countryId)) {
                title = p.country;
                rows.add(views.product(p, viewer));
            }
        }
        return Json.obj(
                "countryTitle", title,
                "total", rows.size(),
                "totalCount", rows.size(),
                "countryItemList", Json.arr(r.page(rows)));
    }

    /** CustomerId, ModularId, PageIndex, PageSize: the goods of a home goods module ("more"). */
    private JsonObject getModularItemList(Request r) throws ApiException {
        Customer viewer = r.customerOrNull();
        int modularId = r.num("ModularId", 0);
        HomeModule module = null;
        for (HomeModule m : store.homeModules) {
            if (m.modularId == modularId && m.modularType == 1) {
                module = m;
            }
        }
        if (module == null) {
            throw new ApiException("001", "专题不存在");
        }
        List<Product> goods = new ArrayList<>();
        if (module.productIds.isEmpty()) {
            int storeId = module.storeId > 0 ? module.storeId : store.business.defaultStoreId;
            goods.addAll(views.onSale(store.productsOf(storeId)));
        } else {
            for (int id : module.productIds) {
                Product p = store.product(id);
                if (p != null && p.itemStatus != 0) {
                    goods.add(p);
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Product p : goods) {
            rows.add(views.product(p, viewer));
        }
        return Json.obj(
                "modularTitle", module.modularTitle,
                "modularBannerUrl", module.advertisementPicUrl,
                "modularBannerHeight", String.valueOf(module.advertisementHeight),
                "total", rows.size(),
                "totalCount", rows.size(),
                "modularItemList", Json.arr(r.page(rows)));
    }

    /**
     * CustomerId, PromotionId, StoreId, PageIndex, PageSize: a promotion and its goods
     * (ProPromotionListModel); "001" with the same data once it has ended.
     */
    private JsonObject getPromotionItemList(Request r) throws ApiException {
        Customer viewer = r.customerOrNull();
        Promotion p = store.promotion(r.num("PromotionId", 0));
        if (p == null) {
            throw new ApiException("002", "活动不存在");
        }
        int status = store.promotionStatus(p);
        List<JsonObject> rows = new ArrayList<>();
        for (PromotionItem item : p.items) {
            Product product = store.product(item.productId);
            if (product != null) {
                rows.add(views.promotionProduct(product, item, viewer, status == 2));
            }
        }
        JsonObject result = Json.obj(
                "promotionId", String.valueOf(p.promotionId),
                "promotionName", p.promotionName,
                "modularTtitle", p.promotionName,
                "promotionTag", ShopMethods.promotionTag(status),
                "businessId", String.valueOf(store.business.businessId),
                "businessName", store.business.businessName,
                "businessLogo", store.business.businessLogo,
                "picUrl", p.picUrl,
                "advertisementHeight", "300",
                "storeId", String.valueOf(p.storeId),
                "startTime", p.startTime,
                "endTime", p.endTime,
                "serverTime", store.nowText(),
                "promotionStatus", String.valueOf(status),
                "promotionStatusInfo", ShopMethods.promotionStatusInfo(p, status),
                "itemTotal", String.valueOf(rows.size()),
                "isShowMore", "0",
                "total", rows.size(),
                "totalCount", rows.size(),
                "itemList", Json.arr(r.page(rows)));
        if (status == 4) {
            throw new ApiException("001", "当前活动已结束", result);
        }
        return result;
    }
}
