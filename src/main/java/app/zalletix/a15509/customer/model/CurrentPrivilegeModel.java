/*
 * Read-only holder of one privilege's title, summary, picture address, discount text and detail
 * lines.
 */
package app.zalletix.a15509.customer.model;

import java.io.Serializable;

/**
 * One privilege of a member level.
 */
public class CurrentPrivilegeModel implements Serializable {

    private String title;
    private String summary;
    private String picUrl;
    private String discount;
    /**
     * The getter hands back this same array, so a caller's change to it shows here; with no
     * initializer it stays null until filled.
     */
    private String[] privilegeDetailList;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDiscount() {
        return discount;
    }

    public String[] getPrivilegeDetailList() {
        return privilegeDetailList;
    }
}
