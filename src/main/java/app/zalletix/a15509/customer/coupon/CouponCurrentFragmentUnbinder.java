/*
 * Binds the coupon fragment's required recycler view when it is constructed and clears that view
 * on unbind. The Finder lookup fails at bind time if the layout lacks the view.
 */
package app.zalletix.a15509.customer.coupon;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class CouponCurrentFragmentUnbinder<T extends CouponCurrentFragment> implements Unbinder {
    protected T target;

    public CouponCurrentFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mCouponCurrentRecycleView = finder.findRequiredViewAsType(source, R.id.mCouponCurrentRecycleView, "field 'mCouponCurrentRecycleView'", IRecyclerView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCouponCurrentRecycleView = null;

        this.target = null;
    }
}
