/*
 * Implements ButterKnife's ViewBinder for SignInActivity. bind forwards to createUnbinder, which
 * builds a SignInActivityUnbinder that binds mIRecyclerView at once and is returned to the caller
 * for a later unbind.
 */
package app.zalletix.a15509.customer.integral;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignInActivity_ViewBinder implements ViewBinder<SignInActivity> {
  @Override
  public Unbinder bind(Finder finder, SignInActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, SignInActivity target, Object source) {
    return new SignInActivityUnbinder<>(target, finder, source);
  }
}
