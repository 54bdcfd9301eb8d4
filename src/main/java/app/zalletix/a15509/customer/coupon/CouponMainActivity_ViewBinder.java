/*
 * Connects CouponMainActivity to view binding: bind forwards to bindActivity, which returns a new
 * CouponMainActivityBinder built from the target, finder and source, and that binder is the
 * Unbinder handed back.
 */
package app.zalletix.a15509.customer.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds CouponMainActivity by delegating to CouponMainActivityBinder with the given finder
 * and source.
 */
public final class CouponMainActivity_ViewBinder implements ViewBinder<CouponMainActivity> {
  @Override
  public Unbinder bind(Finder finder, CouponMainActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, CouponMainActivity target, Object source) {
    return new CouponMainActivityBinder<>(target, finder, source);
  }
}
