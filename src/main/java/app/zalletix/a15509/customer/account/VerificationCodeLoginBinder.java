/*
 * Binds the code-login screen into the activity's fields: phone and code inputs plus five
 * clickable views. These are a register text, a login button, a send-code text, a dynamic-login
 * text and a not-login text, and all of them route to the activity's single onClick(View). Lookups
 * throw when an id is missing or the view class differs. unbind() nulls five activity fields,
 * detaches the five listeners and clears target, so it may run only once.
 */
package app.zalletix.a15509.customer.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.u1city.module.widget.ClearEditText;

public class VerificationCodeLoginBinder<T extends VerificationCodeLoginActivity> implements Unbinder {
  protected T target;

  /**
   * These fields are held only for listener removal, and the last two views have no activity
   * field.
   */
  private View registerView;

  private View loginView;

  private View verificationView;

  private View dynamicLoginView;

  private View notLoginView;

  public VerificationCodeLoginBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvRegister = finder.castView(view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'"), R.id.tv_register, "field 'tvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The listener is debounced, so a second tap on login before the first has been re-enabled is
    // ignored.
    target.btLogin = finder.castView(view = finder.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'"), R.id.bt_login, "field 'btLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.tvVerification = finder.castView(view = finder.findRequiredView(source, R.id.tv_verification, "field 'tvVerification' and method 'onClick'"), R.id.tv_verification, "field 'tvVerification'", TextView.class);
    verificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etVerificationCode = finder.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", ClearEditText.class);
    // Bound for its click only, with no activity field.
    view = finder.findRequiredView(source, R.id.tv_dynamic_login, "method 'onClick'");
    dynamicLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvNotLogin, "method 'onClick'");
    notLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes a repeated unbind fail before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRegister = null;
    target.btLogin = null;
    target.etPhone = null;
    target.tvVerification = null;
    target.etVerificationCode = null;

    // Clearing each listener drops its captured reference to the activity.
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    verificationView.setOnClickListener(null);
    verificationView = null;
    dynamicLoginView.setOnClickListener(null);
    dynamicLoginView = null;
    notLoginView.setOnClickListener(null);
    notLoginView = null;

    this.target = null;
  }
}
