/*
 * Read-only holder of one reply notice. It keeps the dynamic the reply is under (id, title,
 * picture), the replying guider's name and logo, the customer's name, and the reply's text and
 * time, all as strings with getters only.
 */
package app.zalletix.a15509.message.model;

import java.io.Serializable;

/**
 * A guider's reply to the customer's comment on a dynamic.
 */
public class CommentReplyModel implements Serializable {

    private String dynamicId;
    private String dynamicTitle;
    private String picUrl;
    private String guiderName;
    private String guiderLogo;
    private String customerName;
    private String replyContent;
    /**
     * Kept as the text received, with no parsing into a date type.
     */
    private String replyTime;

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }
}
