// Stand-in for the app's backend (the maker's server can't be had): system messages.
package stubserver;

import com.google.gson.JsonObject;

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
}
