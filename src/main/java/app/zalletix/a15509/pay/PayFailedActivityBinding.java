/*
 * Wires the four views of PayFailedActivity, by id, into the activity's fields when it is
 * constructed, and clears them again on unbind. The binding holds the target only between these
 * two calls, so a second unbind throws because the target is already null.
 */
package app.zalletix.a15509.pay;

import android.widget.Button;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * 支付失败界面的视图绑定
 */
public class PayFailedActivityBinding<T extends PayFailedActivity> implements Unbinder {
    protected T target;

    public PayFailedActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup passes the name of the field it fills, so a missing view or a view of the
        // wrong type reports which field failed.
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMind = finder.findRequiredViewAsType(source, R.id.tv_mind_payfaied, "field 'tvMind'", TextView.class);
        target.btnGotoRefund = finder.findRequiredViewAsType(source, R.id.btn_goto_refund, "field 'btnGotoRefund'", Button.class);
        target.tvRefundTips = finder.findRequiredViewAsType(source, R.id.tv_refund_tips, "field 'tvRefundTips'", TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvMind = null;
        target.btnGotoRefund = null;
        target.tvRefundTips = null;

        this.target = null;
    }
}
