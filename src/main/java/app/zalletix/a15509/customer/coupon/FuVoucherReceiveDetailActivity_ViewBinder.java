/*
 * Used by ButterKnife for the claim detail screen: each bind call returns a new
 * FuVoucherReceiveDetailActivityBinder built from the given activity, finder and source.
 */
package app.zalletix.a15509.customer.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuVoucherReceiveDetailActivity_ViewBinder implements ViewBinder<FuVoucherReceiveDetailActivity> {
  @Override public Unbinder bind(Finder finder, FuVoucherReceiveDetailActivity target, Object source) {
    return new FuVoucherReceiveDetailActivityBinder<>(target, finder, source);
  }
}
