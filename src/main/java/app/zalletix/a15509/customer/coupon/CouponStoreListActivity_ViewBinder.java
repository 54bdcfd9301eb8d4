/*
 * Used by ButterKnife for the store list screen: each bind call returns a new
 * CouponStoreListActivityBinder built from the given activity, finder and source.
 */
package app.zalletix.a15509.customer.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponStoreListActivity_ViewBinder implements ViewBinder<CouponStoreListActivity> {
  @Override public Unbinder bind(Finder finder, CouponStoreListActivity target, Object source) {
    return new CouponStoreListActivityBinder<>(target, finder, source);
  }
}
