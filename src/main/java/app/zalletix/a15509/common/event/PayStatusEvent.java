package app.zalletix.a15509.common.event;

/**
 * The pay state of an order changed: 1 pay not done, 2 refund applied, 3 pay done.
 */
public class PayStatusEvent {

    private int status;
    private int reasonType;
    private String refundId;

    public PayStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }
}
