package app.zalletix.a15509.common.event;

/**
 * The coupon filter or tab changed; the coupon list of that list type reloads.
 */
public class CouponRefreshEvent {

    private int couponType;
    private int listType;
    private boolean isSecondFuli;

    public CouponRefreshEvent(int couponType, int listType, boolean isSecondFuli) {
        this.couponType = couponType;
        this.listType = listType;
        this.isSecondFuli = isSecondFuli;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getListType() {
        return listType;
    }

    public boolean isSecondFuli() {
        return isSecondFuli;
    }
}
