// Stand-in for the app's backend (the maker's server can't be had): guiders and their posts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Entities.*;

/** Guiders: their station page, posts, likes, comments and replies. */
final class GuiderMethods {

    private final Store store;
    private final Views views;

    GuiderMethods(Store store) {
        this.store = store;
        this.views = new Views(store);
    }

    void register(Map<String, Handler> m) {
        m.put("EasySupport.GetNewGuiderInfo", this::getNewGuiderInfo);
        m.put("EasySupport.GetGuiderInfo", this::getGuiderInfo);
        m.put("EasySupport.GetGuiderInfoByGuiderCode", this::getGuiderInfoByGuiderCode);
        m.put("EasySupport.GetGuiderAutoReplyMessage", this::getGuiderAutoReplyMessage);
        m.put("EasySupport.GetDynamicDetail", this::getDynamicDetail);
        m.put("EasySupport.SubmitDynamicPraise", this::submitDynamicPraise);
        m.put("EasySupport.GetDynamicCommentList", this::getDynamicCommentList);
        m.put("EasySupport.SubmitDynamicComment", this::submitDynamicComment);
        m.put("EasySupport.SubmitDynamicReply", this::submitDynamicReply);
        m.put("EasySupport.DeleteDynamicComment", this::deleteDynamicComment);
        m.put("EasySupport.DeleteDynamicReply", this::deleteDynamicReply);
        m.put("EasySupport.GetDynamicFavorList", this::getDynamicFavorList);
    }

    /** The guider asked for, else the member's own guider; "001" when there is none. */
    private Guider guiderOf(Request r) throws ApiException {
        Guider g = store.guider(r.num("GuiderId", 0));
        if (g == null) {
            Customer c = r.customerOrNull();
            g = c == null ? null : store.guider(c.guiderId);
        }
        if (g == null) {
            throw new ApiException("001", "导购不存在");
        }
        return g;
    }

    private List<Post> postsOf(int guiderId) {
        List<Post> out = new ArrayList<>();
        for (Post p : store.posts) {
            if (p.guiderId == guiderId) {
                out.add(p);
            }
        }
        out.sort((a, b) -> a.isTop != b.isTop ? b.isTop - a.isTop : b.created.compareTo(a.created));
        return out;
    }

    /** A post as the guider station lists it. */
    private JsonObject stationPost(Post p, Customer viewer) {
        boolean liked = viewer != null && p.praiseCustomerIds.contains(viewer.customerId);
        JsonArray pics = new JsonArray();
        for (String url : p.picUrls) {
            pics.add(Json.obj("url", url, "halfUrl", url, "width", 750, "height", 750));
        }
        JsonArray goods = new JsonArray();
        for (int id : p.productIds) {
            Product product = store.product(id);
            if (product != null) {
                goods.add(Json.obj(
                        "localItemId", String.valueOf(product.productId),
                        "title", product.title,
                        "picUrl", product.picUrl,
                        "itemType", product.itemType,
                        "promotionPrice", views.priceText(product, true)));
            }
        }
        JsonArray comments = new JsonArray();
        for (Comment c : p.comments) {
            comments.add(Json.obj(
                    "commentContent", c.commentContent,
                    "commenterId", c.customerId,
                    "commentType", commentType(c, viewer),
                    "commentName", c.commentName));
        }
        return Json.obj(
                "themeId", String.valueOf(p.dynamicId),
                "itemWikipediaId", String.valueOf(p.dynamicId),
                "dynamicTitle", p.dynamicTitle,
                "dynamicContents", p.dynamicContents,
                "created", p.created,
                "isTop", p.isTop,
                "picUrl", p.picUrls.isEmpty() ? "" : p.picUrls.get(0),
                "picUrlList", pics,
                "localItems", goods,
                "viewCount", p.viewCount,
                "praiseCount", p.praiseCustomerIds.size(),
                "praiseNum", p.praiseCustomerIds.size(),
                "isPraised", liked ? 1 : 0,
                "reviewCount", liked ? 1 : 0,
                "commentTotal", p.comments.size(),
                "commentContentList", comments);
    }

    /** 0 the viewer's own comment (it can't be replied to), 1 anyone else's. */
    private static int commentType(Comment c, Customer viewer) {
        return viewer != null && c.customerId == viewer.customerId ? 0 : 1;
    }

    /**
     * GuiderId (0: the member's guider), CustomerId, PageIndex, PageSize: the guider station: the
     * guider, a page of posts (total), the welfare coupons to take and the photo album by day.
     */
    private JsonObject getNewGuiderInfo(Request r) throws ApiException {
        Guider g = guiderOf(r);
        Customer viewer = r.customerOrNull();
        List<JsonObject> posts = new ArrayList<>();
        for (Post p : postsOf(g.guiderId)) {
            posts.add(stationPost(p, viewer));
        }
        JsonArray coupons = new JsonArray();
        for (Coupon c : store.coupons) {
            if (c.couponType == 5 && store.now() < Store.parseTime(c.endTime)
                    && (c.storeIds.isEmpty() || c.storeIds.contains(g.storeId)) && (viewer == null || !CouponMethods.holds(store, viewer, c))) {
                coupons.add(Json.obj(
                        "recordId", String.valueOf(c.couponId),
                        "couponType", c.couponType,
                        "couponValue", Store.money(c.couponValue),
                        "title", c.title,
                        "subTitle", c.subTitle,
                        "startTime", c.startTime,
                        "endTime", c.endTime,
                        "useRangeTips", c.useRangeTips,
                        "totalIncrementCoupon", c.totalIncrementCoupon,
                        "shareAddValue", Store.money(c.shareAddValue)));
            }
        }
        Map<String, List<AlbumPhoto>> byDay = new LinkedHashMap<>();
        List<AlbumPhoto> photos = new ArrayList<>();
        for (AlbumPhoto a : store.albumPhotos) {
            if (a.guiderId == g.guiderId) {
                photos.add(a);
            }
        }
        photos.sort((a, b) -> b.albumDate.compareTo(a.albumDate));
        for (AlbumPhoto a : photos) {
            byDay.computeIfAbsent(a.albumDate.substring(0, 10), k -> new ArrayList<>()).add(a);
        }
        JsonArray album = new JsonArray();
        for (Map.Entry<String, List<AlbumPhoto>> e : byDay.entrySet()) {
            JsonArray list = new JsonArray();
            for (AlbumPhoto a : e.getValue()) {
                list.add(Json.obj("albumPicId", a.albumPicId, "albumDate", e.getKey(), "url", a.url, "halfUrl", a.url));
            }
            album.add(Json.obj("albumDate", e.getKey(), "total", e.getValue().size(), "albumList", list));
        }
        return Json.obj(
                "guiderId", g.guiderId,
                "guiderNick", g.guiderNick,
                "guiderLogo", g.guiderLogo,
                "guiderBack", g.guiderBack,
                "guiderNotice", g.guiderSign,
                "total", posts.size(),
                "guiderDynamicList", Json.arr(r.page(posts)),
                "couponList", coupons,
                "guiderAlbumListTotal", byDay.size(),
                "guiderAlbumList", album);
    }

    /** GuiderId: the guider with the store and business (GuideModel). */
    private JsonObject getGuiderInfo(Request r) throws ApiException {
        Guider g = guiderOf(r);
        return views.guide(g, store.shopOrDefault(g.storeId, null));
    }

    /** GuiderCode (as on the guider's QR code), MoreStoreId: the guider (GuideModel). */
    private JsonObject getGuiderInfoByGuiderCode(Request r) throws ApiException {
        String code = r.need("GuiderCode");
        for (Guider g : store.guiders) {
            if (code.equalsIgnoreCase(g.guiderCode) || code.equals(String.valueOf(g.guiderId))) {
                return views.guide(g, store.shopOrDefault(g.storeId, null));
            }
        }
        throw new ApiException("001", "导购不存在");
    }

    /**
     * CustomerId: the member's guider's auto reply; isAutoReplyDuration 1 outside the guider's
     * hours (9:00 to 21:00), when the auto reply is sent.
     */
    private JsonObject getGuiderAutoReplyMessage(Request r) throws ApiException {
        Customer c = r.customer();
        Guider g = store.guider(c.guiderId);
        Calendar now = Calendar.getInstance(Store.ZONE);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        boolean off = hour < 9 || hour >= 21;
        return Json.obj(
                "isAutoReplyDuration", g != null && off ? 1 : 0,
                "autoReplyMessage", g == null ? "" : g.autoReply);
    }

    private Post post(Request r) throws ApiException {
        Post p = store.post(r.num("DynamicId", 0));
        if (p == null) {
            throw new ApiException("001", "动态不存在");
        }
        return p;
    }

    private JsonArray praiseList(Post p) {
        JsonArray out = new JsonArray();
        for (int id : p.praiseCustomerIds) {
            Customer c = store.customer(id);
            out.add(Json.obj(
                    "praiseType", 0,
                    "praiseId", id,
                    "praiseName", c == null ? "会员" : c.nickName,
                    "praiseLogo", c == null ? "" : c.customerLogo));
        }
        return out;
    }

    /** CommentModel with its replies (ReplyModel). */
    private JsonObject comment(Comment c, Customer viewer) {
        JsonArray replies = new JsonArray();
        for (Reply reply : c.replies) {
            replies.add(Json.obj(
                    "replyId", reply.replyId,
                    "fromName", reply.fromName,
                    "toName", reply.toName,
                    "replyType", reply.replyType,
                    "replyContent", reply.replyContent,
                    "created", reply.created,
                    "isMine", viewer != null && reply.fromCustomerId == viewer.customerId ? 1 : 0));
        }
        return Json.obj(
                "commentId", c.commentId,
                "commenterId", c.customerId,
                "commentType", commentType(c, viewer),
                "commentName", c.commentName,
                "commentContent", c.commentContent,
                "created", c.created,
                "replyList", replies);
    }

    /** CustomerId, DynamicId: a post (GuideDynamicDetailModel); each view counts. */
    private JsonObject getDynamicDetail(Request r) throws ApiException {
        Post p = post(r);
        Customer viewer = r.customerOrNull();
        Guider g = store.guider(p.guiderId);
        p.viewCount++;
        JsonArray pics = new JsonArray();
        for (String url : p.picUrls) {
            pics.add(url);
        }
        JsonArray goods = new JsonArray();
        for (int id : p.productIds) {
            Product product = store.product(id);
            if (product != null) {
                goods.add(views.product(product, viewer));
            }
        }
        JsonArray others = new JsonArray();
        for (Post other : postsOf(p.guiderId)) {
            if (other != p && others.size() < 4) {
                JsonArray otherPics = new JsonArray();
                for (String url : other.picUrls) {
                    otherPics.add(url);
                }
                others.add(Json.obj("dynamicId", String.valueOf(other.dynamicId), "dynamicTitle", other.dynamicTitle,
                        "dynamicPicUrl", otherPics));
            }
        }
        JsonArray comments = new JsonArray();
        for (Comment c : p.comments) {
            comments.add(comment(c, viewer));
        }
        return Json.obj(
                "dynamicId", String.valueOf(p.dynamicId),
                "guiderId", p.guiderId,
                "guiderLogo", g == null ? "" : g.guiderLogo,
                "guiderName", g == null ? "" : g.guiderNick,
                "created", p.created,
                "dynamicTitle", p.dynamicTitle,
                "dynamicContents", p.dynamicContents,
                "picUrlList", pics,
                "localItemList", goods,
                "recommDynamicList", others,
                "praiseList", praiseList(p),
                "praiseTotal", p.praiseCustomerIds.size(),
                "isPraised", viewer != null && p.praiseCustomerIds.contains(viewer.customerId) ? 1 : 0,
                "isEnabledComment", p.isEnabledComment,
                "viewCount", p.viewCount,
                "commentList", comments,
                "commentTotal", p.comments.size());
    }

    /** CustomerId, DynamicId, PraiseType (1 like, 0 unlike): the post's praiseList and praiseTotal. */
    private JsonObject submitDynamicPraise(Request r) throws ApiException {
        Customer c = r.customer();
        Post p = post(r);
        if (r.num("PraiseType", 1) == 1) {
            p.praiseCustomerIds.add(c.customerId);
        } else {
            p.praiseCustomerIds.remove(c.customerId);
        }
        return Json.obj("praiseList", praiseList(p), "praiseTotal", p.praiseCustomerIds.size());
    }

    /** CustomerId, DynamicId, PageIndex, PageSize: commentList (newest first) and commentTotal. */
    private JsonObject getDynamicCommentList(Request r) throws ApiException {
        Post p = post(r);
        Customer viewer = r.customerOrNull();
        List<JsonObject> rows = new ArrayList<>();
        for (int i = p.comments.size() - 1; i >= 0; i--) {
            rows.add(comment(p.comments.get(i), viewer));
        }
        return Json.obj(
                "total", rows.size(),
                "commentTotal", rows.size(),
                "isEnabledComment", p.isEnabledComment,
                "commentList", Json.arr(r.page(rows)));
    }

    private long nextCommentId() {
        long max = 0;
        for (Post p : store.posts) {
            for (Comment c : p.comments) {
                max = Math.max(max, c.commentId);
            }
        }
        return store.nextId("comment", (int) max);
    }

    private long nextReplyId() {
        long max = 100000;
        for (Post p : store.posts) {
            for (Comment c : p.comments) {
                for (Reply reply : c.replies) {
                    max = Math.max(max, reply.replyId);
                }
            }
        }
        return store.nextId("reply", (int) max);
    }

    /** CustomerId, DynamicId, CommentContent: comments on a post ("002" when comments are closed). */
    private JsonObject submitDynamicComment(Request r) throws ApiException {
        Customer c = r.customer();
        Post p = post(r);
        if (p.isEnabledComment != 1) {
            throw new ApiException("002", "该动态已关闭评论");
        }
        String content = r.need("CommentContent");
        Comment comment = new Comment();
        comment.commentId = nextCommentId();
        comment.customerId = c.customerId;
        comment.commentType = 0;
        comment.commentName = c.nickName;
        comment.commentContent = content;
        comment.created = store.nowText();
        p.comments.add(comment);
        return comment(comment, c);
    }

    /**
     * CustomerId, ReplyedId (a comment, or a reply to answer), ReplyType, ReplyContent: a reply
     * under the comment; the new reply (ReplyModel) as Result.
     */
    private JsonObject submitDynamicReply(Request r) throws ApiException {
        Customer c = r.customer();
        long target = r.num("ReplyedId", 0);
        String content = r.need("ReplyContent");
        for (Post p : store.posts) {
            for (Comment comment : p.comments) {
                Reply answered = null;
                if (comment.commentId != target) {
                    for (Reply reply : comment.replies) {
                        if (reply.replyId == target) {
                            answered = reply;
                        }
                    }
                    if (answered == null) {
                        continue;
                    }
                }
                if (p.isEnabledComment != 1) {
                    throw new ApiException("002", "该动态已关闭评论");
                }
                Reply reply = new Reply();
                reply.replyId = nextReplyId();
                reply.fromCustomerId = c.customerId;
                reply.fromName = c.nickName;
                reply.toName = answered != null ? answered.fromName : comment.commentName;
                reply.replyType = r.num("ReplyType", 1);
                reply.replyContent = content;
                reply.created = store.nowText();
                comment.replies.add(reply);
                return Json.obj(
                        "replyId", reply.replyId,
                        "fromName", reply.fromName,
                        "toName", reply.toName,
                        "replyType", reply.replyType,
                        "replyContent", reply.replyContent,
                        "created", reply.created);
            }
        }
        throw new ApiException("001", "评论不存在");
    }

    /** CustomerId, CommentId: deletes the member's own comment. */
    private JsonObject deleteDynamicComment(Request r) throws ApiException {
        Customer c = r.customer();
        long id = r.num("CommentId", 0);
        for (Post p : store.posts) {
            for (Comment comment : p.comments) {
                if (comment.commentId == id) {
                    if (comment.customerId != c.customerId) {
                        throw new ApiException("002", "只能删除自己的评论");
                    }
                    p.comments.remove(comment);
                    return Json.obj("commentTotal", p.comments.size());
                }
            }
        }
        throw new ApiException("001", "评论不存在");
    }

    /** CustomerId, ReplyId: deletes the member's own reply. */
    private JsonObject deleteDynamicReply(Request r) throws ApiException {
        Customer c = r.customer();
        long id = r.num("ReplyId", 0);
        for (Post p : store.posts) {
            for (Comment comment : p.comments) {
                for (Reply reply : comment.replies) {
                    if (reply.replyId == id) {
                        if (reply.fromCustomerId != c.customerId) {
                            throw new ApiException("002", "只能删除自己的回复");
                        }
                        comment.replies.remove(reply);
                        return Json.obj("replyId", id);
                    }
                }
            }
        }
        throw new ApiException("001", "回复不存在");
    }

    /** CustomerId, PageIndex, PageSize: dynamicFavorList, the posts the member liked. */
    private JsonObject getDynamicFavorList(Request r) throws ApiException {
        Customer c = r.customer();
        List<JsonObject> rows = new ArrayList<>();
        for (Post p : store.posts) {
            if (p.praiseCustomerIds.contains(c.customerId)) {
                rows.add(Json.obj(
                        "dynamicId", String.valueOf(p.dynamicId),
                        "dynamicTitle", p.dynamicTitle,
                        "picUrl", p.picUrls.isEmpty() ? "" : p.picUrls.get(0),
                        "likeNum", p.praiseCustomerIds.size(),
                        "hasLike", 1));
            }
        }
        return Json.obj("total", rows.size(), "totalCount", rows.size(), "dynamicFavorList", Json.arr(r.page(rows)));
    }
}
