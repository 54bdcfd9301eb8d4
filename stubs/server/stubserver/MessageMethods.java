// Stand-in for the app's backend (the maker's server can't be had): system messages.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Entities.*;

/** The member's system messages. */
final class MessageMethods {

    private final Store store;

    MessageMethods(Store store) {
        this.store = store;
    }

    void register(Map<String, Handler> m) {
        m.put("EasySupport.GetUnReadMessageNum", this::getUnReadMessageNum);
        m.put("EasySupport.GetCustomerMessageIndexList", this::getCustomerMessageIndexList);
        m.put("EasySupport.GetCustomerMessageList", this::getCustomerMessageList);
        m.put("EasySupport.GetCustomerMessageDetail", this::getCustomerMessageDetail);
        m.put("EasySupport.DeleteCustomerMessage", this::deleteCustomerMessage);
        m.put("EasySupport.GetCommentReplyList", this::getCommentReplyList);
    }

    /** CustomerId: unReadNum, the member's unread messages (0 for a guest). */
    private JsonObject getUnReadMessageNum(Request r) {
        Customer c = r.customerOrNull();
        int n = 0;
        if (c != null) {
            for (Message msg : store.messages) {
                if (msg.customerId == c.customerId && msg.readed == 0) {
                    n++;
                }
            }
        }
        return Json.obj("unReadNum", n);
    }

    private List<Message> messagesOf(int customerId) {
        List<Message> out = new ArrayList<>();
        for (Message msg : store.messages) {
            if (msg.customerId == customerId) {
                out.add(msg);
            }
        }
        out.sort((a, b) -> b.created.compareTo(a.created));
        return out;
    }

    /** CustomerId, GuiderId, CurrentCity: num, the unread messages (the settings page's dot). */
    private JsonObject getCustomerMessageIndexList(Request r) {
        Customer c = r.customerOrNull();
        int n = 0;
        if (c != null) {
            for (Message msg : messagesOf(c.customerId)) {
                if (msg.readed == 0) {
                    n++;
                }
            }
        }
        return Json.obj("num", String.valueOf(n));
    }

    /** CustomerId ("0" for a guest), PageIndex, PageSize: easyMessages, newest first. */
    private JsonObject getCustomerMessageList(Request r) {
        Customer c = r.customerOrNull();
        List<JsonObject> rows = new ArrayList<>();
        if (c != null) {
            for (Message msg : messagesOf(c.customerId)) {
                rows.add(Json.obj(
                        "messageId", msg.messageId,
                        "title", msg.title,
                        "content", msg.content,
                        "created", msg.created,
                        "messageFrom", msg.messageFrom,
                        "readed", msg.readed,
                        "type", msg.type,
                        "adviseWord", msg.adviseWord));
            }
        }
        return Json.obj("total", rows.size(), "easyMessages", Json.arr(r.page(rows)));
    }

    /**
     * MessageId: the message, now read: {type, couponType, message:{title, created, content,
     * adviseWord}}. adviseWord is the member's own advice that the message answers.
     */
    private JsonObject getCustomerMessageDetail(Request r) throws ApiException {
        int id = r.num("MessageId", 0);
        for (Message msg : store.messages) {
            if (msg.messageId == id) {
                msg.readed = 1;
                int type = 0;
                try {
                    type = Integer.parseInt(msg.type);
                } catch (NumberFormatException ignored) {
                    // not a number: no special block
                }
                return Json.obj(
                        "type", type,
                        "couponType", msg.couponType,
                        "message", Json.obj(
                                "title", msg.title,
                                "created", msg.created,
                                "content", msg.content,
                                "adviseWord", msg.adviseWord == null ? "" : msg.adviseWord));
            }
        }
        throw new ApiException("001", "消息不存在");
    }

    /** CustomerId, MessageId ("0" deletes all of the member's messages). */
    private JsonObject deleteCustomerMessage(Request r) throws ApiException {
        Customer c = r.customer();
        int id = r.num("MessageId", 0);
        int removed = 0;
        for (Message msg : messagesOf(c.customerId)) {
            if (id == 0 || msg.messageId == id) {
                store.messages.remove(msg);
                removed++;
            }
        }
        if (id != 0 && removed == 0) {
            throw new ApiException("001", "消息不存在");
        }
        return Json.obj("deleteNum", removed);
    }

    /**
     * CustomerId, BusinessId, PageIndex, PageSize: commentReplyList, the guiders' replies to the
     * member's comments on their posts, newest first.
     */
    private JsonObject getCommentReplyList(Request r) throws ApiException {
        Customer c = r.customer();
        List<JsonObject> rows = new ArrayList<>();
        for (Post p : store.posts) {
            Guider g = store.guider(p.guiderId);
            for (Comment comment : p.comments) {
                if (comment.customerId != c.customerId) {
                    continue;
                }
                for (Reply reply : comment.replies) {
                    if (reply.fromCustomerId != 0) {
                        continue;
                    }
                    rows.add(Json.obj(
                            "dynamicId", String.valueOf(p.dynamicId),
                            "dynamicTitle", p.dynamicTitle,
                            "picUrl", p.picUrls.isEmpty() ? "" : p.picUrls.get(0),
                            "guiderName", g == null ? reply.fromName : g.guiderNick,
                            "guiderLogo", g == null ? "" : g.guiderLogo,
                            "customerName", comment.commentName,
                            "replyContent", reply.replyContent,
                            "replyTime", reply.created));
                }
            }
        }
        rows.sort((a, b) -> b.get("replyTime").getAsString().compareTo(a.get("replyTime").getAsString()));
        return Json.obj("total", rows.size(), "commentReplyList", Json.arr(r.page(rows)));
    }
}
