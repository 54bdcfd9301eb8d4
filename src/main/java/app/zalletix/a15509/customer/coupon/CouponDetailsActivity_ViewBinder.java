/*
 * ButterKnife view binder for CouponDetailsActivity: bind returns a CouponDetailActivityBinder
 * built from target, finder and source.
 */
package app.zalletix.a15509.customer.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponDetailsActivity_ViewBinder implements ViewBinder<CouponDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, CouponDetailsActivity target, Object source) {
    return new CouponDetailActivityBinder<>(target, finder, source);
  }
}
