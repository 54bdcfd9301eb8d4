/*
 * Connects AccountLoginActivity to Butter Knife's binding. bind delegates to bindView, which
 * returns an AccountLoginBinder, built from the target, finder and source, as the Unbinder.
 */
package app.zalletix.a15509.customer.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountLoginActivity_ViewBinder implements ViewBinder<AccountLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountLoginActivity target, Object source) {
    return bindView(finder, target, source);
  }

  public Unbinder bindView(Finder finder, AccountLoginActivity target, Object source) {
    return new AccountLoginBinder<>(target, finder, source);
  }
}
