package app.zalletix.a15509.common.event;

import com.android.wsldy.model.CashAddValueCouponModel;

/**
 * Asks the coupon screens to share a welfare coupon. The type is the list type of the coupon
 * list that posted it.
 */
public class CashAddValueCouponEvent {

    private CashAddValueCouponModel model;
    private int type;
    private boolean isSecondFuli;

    public CashAddValueCouponEvent(CashAddValueCouponModel model, int type, boolean isSecondFuli) {
        this.model = model;
        this.type = type;
        this.isSecondFuli = isSecondFuli;
    }

    public CashAddValueCouponModel getModel() {
        return model;
    }

    public int getType() {
        return type;
    }

    public int getEventType() {
        return type;
    }

    public boolean isSecondFuli() {
        return isSecondFuli;
    }
}
