package app.zalletix.a15509.order.model;

import java.io.Serializable;

/**
 * An express company that a return can be sent with.
 */
public class ExpressListModel implements Serializable {

    private int expressId;
    private String expressName;

    public int getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getExpName() {
        return getExpressName();
    }
}
