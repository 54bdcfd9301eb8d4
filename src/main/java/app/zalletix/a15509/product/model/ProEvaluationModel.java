/*
 * Read-only holder of one product evaluation: the reviewer's name, avatar and VIP level, the text
 * and its time, the SKU it was written for, the picture URLs and the replies, each exposed by a
 * getter only.
 */
package app.zalletix.a15509.product.model;

import com.android.wsldy.model.ReplyModel;

import java.io.Serializable;

/**
 * A customer's evaluation of a product, with the shop's replies.
 */
public class ProEvaluationModel implements Serializable {

    private String customerName;
    private String customerLogo;
    private String vipLevel;
    private String evaluationContent;
    private String evaluationTime;
    private String sku;
    /**
     * The getters return these arrays themselves, so a caller that changes an element changes this
     * model.
     */
    private String[] picUrlList;
    private ReplyModel[] replyList;

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public String getSku() {
        return sku;
    }

    public String[] getPicUrlList() {
        return picUrlList;
    }

    public ReplyModel[] getReplyList() {
        return replyList;
    }
}
