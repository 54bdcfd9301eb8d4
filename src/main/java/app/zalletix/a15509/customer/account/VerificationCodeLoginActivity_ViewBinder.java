/*
 * Gives ButterKnife a VerificationCodeLoginBinder built from the activity, the finder and the
 * source. bind only forwards to bindActivity, which creates and returns that binder.
 */
package app.zalletix.a15509.customer.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerificationCodeLoginActivity_ViewBinder implements ViewBinder<VerificationCodeLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, VerificationCodeLoginActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, VerificationCodeLoginActivity target, Object source) {
    return new VerificationCodeLoginBinder<>(target, finder, source);
  }
}
