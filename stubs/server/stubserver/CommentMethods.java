// Stand-in for the app's backend (the maker's server can't be had): goods evaluations.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Entities.*;

/** Evaluating bought goods, and reading a product's evaluations. */
final class CommentMethods {

    private final Store store;
    private final Views views;

    CommentMethods(Store store) {
        this.store = store;
        this.views = new Views(store);
    }

    void register(Map<String, Handler> m) {
        m.put("EasySupport.GetItemOrderEvaluationList", this::getItemOrderEvaluationList);
        m.put("EasySupport.GetItemEvaluationList", this::getItemEvaluationList);
        m.put("EasySupport.SubmitItemEvaluation", this::submitItemEvaluation);
    }

    private Evaluation evaluationOf(int itemOrderId) {
        for (Evaluation e : store.evaluations) {
            if (e.itemOrderId == itemOrderId) {
                return e;
            }
        }
        return null;
    }

    /**
     * CustomerId, EvaluationType (0 still to evaluate, 1 evaluated), PageIndex, PageSize: the
     * goods of the member's received orders (itemOrderEvaluationList) and the points evaluating
     * earns.
     */
    private JsonObject getItemOrderEvaluationList(Request r) throws ApiException {
        Customer c = r.customer();
        boolean done = r.num("EvaluationType", 0) == 1;
        Business b = store.business;
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : new Orders(store).ofCustomer(c.customerId)) {
            if (o.orderStatus != 5 || o.isConfirmGoodsReceipt != 1) {
                continue;
            }
            for (OrderItem i : o.items) {
                if ((i.evaluated == 1) != done) {
                    continue;
                }
                Evaluation e = done ? evaluationOf(i.itemOrderId) : null;
                int earned = e == null ? b.evaluatePoint + b.picEvaluatePoint
                        : b.evaluatePoint + (e.picUrls.isEmpty() ? 0 : b.picEvaluatePoint);
                rows.add(Json.obj(
                        "itemOrderId", String.valueOf(i.itemOrderId),
                        "localItemId", String.valueOf(i.productId),
                        "storeId", o.storeId,
                        "title", i.title,
                        "picPath", i.picPath,
                        "sku", i.productSKU,
                        "evaluationContent", e == null ? "" : e.content,
                        "pointNum", String.valueOf(earned),
                        "pointNumTips", done ? "已获得" + earned + "积分" : "评价最高可得" + earned + "积分"));
            }
        }
        return Json.obj(
                "total", rows.size(),
                "isEnabledEvaluation", 1,
                "commentPointNum", b.evaluatePoint,
                "isOpenPicComment", 1,
                "picCommentPointNum", b.picEvaluatePoint,
                "maxPointNum", b.evaluatePoint + b.picEvaluatePoint,
                "itemOrderEvaluationList", Json.arr(r.page(rows)));
    }

    /**
     * CustomerId, LocalItemId, StoreId, EvaluationType (0 all, 1 with pictures), PageIndex,
     * PageSize: a product's evaluations (ProEvalutionListModel).
     */
    private JsonObject getItemEvaluationList(Request r) {
        boolean picsOnly = r.num("EvaluationType", 0) == 1;
        List<Evaluation> all = views.evaluationsOf(r.num("LocalItemId", 0));
        int withPics = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (Evaluation e : all) {
            if (!e.picUrls.isEmpty()) {
                withPics++;
            }
            if (!picsOnly || !e.picUrls.isEmpty()) {
                rows.add(views.evaluation(e));
            }
        }
        return Json.obj(
                "total", rows.size(),
                "evaluationTotal", all.size(),
                "picEvaluationTotal", withPics,
                "evaluationList", Json.arr(r.page(rows)));
    }

    /**
     * CustomerId, LocalItemId, ItemOrderId, PicUrls (comma-separated), EvaluationContent:
     * evaluates a received piece of goods once and earns the points. "001" when it can't be
     * evaluated (again).
     */
    private JsonObject submitItemEvaluation(Request r) throws ApiException {
        Customer c = r.customer();
        int itemOrderId = r.num("ItemOrderId", 0);
        Order order = null;
        OrderItem item = null;
        for (Order o : store.orders) {
            OrderItem i = Orders.item(o, itemOrderId);
            if (i != null && o.customerId == c.customerId) {
                order = o;
                item = i;
            }
        }
        if (item == null || order.orderStatus != 5 || order.isConfirmGoodsReceipt != 1) {
            throw new ApiException("001", "该商品暂不能评价");
        }
        if (item.evaluated == 1) {
            throw new ApiException("001", "该商品已评价");
        }
        String content = r.str("EvaluationContent");
        if (content.isEmpty()) {
            throw new ApiException("002", "请填写评价内容");
        }
        Evaluation e = new Evaluation();
        e.evaluationId = store.nextId("evaluation", store.evaluations, x -> x.evaluationId);
        e.customerId = c.customerId;
        e.productId = item.productId;
        e.storeId = order.storeId;
        e.itemOrderId = itemOrderId;
        e.content = content;
        e.sku = item.productSKU;
        for (String pic : r.str("PicUrls").split(",")) {
            if (!pic.trim().isEmpty()) {
                e.picUrls.add(pic.trim());
            }
        }
        e.created = store.nowText();
        store.evaluations.add(e);
        item.evaluated = 1;
        int points = store.business.evaluatePoint + (e.picUrls.isEmpty() ? 0 : store.business.picEvaluatePoint);
        if (points > 0) {
            PointMethods.add(store, c, "评价商品", points);
        }
        return Json.obj("evaluationId", e.evaluationId, "pointNum", points);
    }
}
