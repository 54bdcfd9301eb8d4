/*
 * When the fragment's views are bound, hands ButterKnife a CouponCurrentFragmentUnbinder built
 * from the target fragment, finder and source.
 */
package app.zalletix.a15509.customer.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponCurrentFragment_ViewBinder implements ViewBinder<CouponCurrentFragment> {
  @Override
  public Unbinder bind(Finder finder, CouponCurrentFragment target, Object source) {
    return new CouponCurrentFragmentUnbinder<>(target, finder, source);
  }
}
