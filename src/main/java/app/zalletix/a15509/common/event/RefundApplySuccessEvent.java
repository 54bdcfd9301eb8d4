package app.zalletix.a15509.common.event;

/**
 * A refund or return was applied for.
 */
public class RefundApplySuccessEvent {

    private int reasonType;
    private int refundId;

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

    public void setRefundId(int refundId) {
        this.refundId = refundId;
    }
}
