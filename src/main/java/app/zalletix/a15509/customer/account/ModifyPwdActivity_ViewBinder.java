/*
 * Gives ButterKnife binding for ModifyPwdActivity to a ModifyPwdBinder built from target, finder
 * and source, and returns that Unbinder.
 */
package app.zalletix.a15509.customer.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPwdActivity_ViewBinder implements ViewBinder<ModifyPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyPwdActivity target, Object source) {
    return new ModifyPwdBinder<>(target, finder, source);
  }
}
