/*
 * Gives ButterKnife a RegisterBinder built from the activity, the finder and the source. bind
 * simply delegates to bindActivity, which constructs that binder.
 */
package app.zalletix.a15509.customer.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, RegisterActivity target, Object source) {
    return new RegisterBinder<>(target, finder, source);
  }
}
