/*
 * Gives ButterKnife binding for ForgetPwdActivity to a ForgetPwdBinder built from target, finder
 * and source, and returns that Unbinder.
 */
package app.zalletix.a15509.customer.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPwdActivity_ViewBinder implements ViewBinder<ForgetPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ForgetPwdActivity target, Object source) {
    return new ForgetPwdBinder<>(target, finder, source);
  }
}
