/*
 * Holds one refund reason as a reasonId number and a reasonRemark text, and is Serializable.
 */
package app.zalletix.a15509.order.model;

import java.io.Serializable;

public class RefundCauseModel implements Serializable{

    private int reasonId;
    private String reasonRemark;

    public int getReasonId() {
        return reasonId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public String getReasonRemark() {
        return reasonRemark;
    }

    public void setReasonRemark(String reasonRemark) {
        this.reasonRemark = reasonRemark;
    }

    /**
     * Prints both fields, for example RefundCauseModel [reasonId=3, reasonRemark=null] when no
     * remark is set.
     */
    @Override
    public String toString() {
        return "RefundCauseModel [reasonId=" + reasonId + ", reasonRemark=" + reasonRemark +  "]";
    }
}
