/*
 * Read-only holder of one points entry: its title, its creation time as text and its point amount
 * as an int.
 */
package app.zalletix.a15509.customer.model;

import java.io.Serializable;

/**
 * One points income or expense entry.
 */
public class IntegralDetailModel implements Serializable {

    private String title;
    private String created;
    private int pointNum;

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }

    public int getPointNum() {
        return pointNum;
    }
}
