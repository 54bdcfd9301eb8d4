/*
 * Binds the login screen's views into the activity's fields and sends taps on four of them to the
 * activity's single onClick(View): the forget-password text, the login button, the show-password
 * icon and the back row. The constructor runs once against an inflated layout. Each lookup throws
 * if its id is missing or the view has the wrong class. unbind() undoes this: it nulls the
 * activity fields, detaches the four listeners and then clears target, so a second call throws.
 */
package app.zalletix.a15509.customer.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.u1city.module.widget.ClearEditText;

public class AccountLoginBinder<T extends AccountLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here only so unbind() can detach their listeners. The back row has no
   * activity field, so backView is its only reference.
   */
  private View showPasswordView;

  private View loginView;

  private View backView;

  private View forgetPasswordView;

  public AccountLoginBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvForgetPassword = finder.castView(view = finder.findRequiredView(source, R.id.mTvForgetPassword, "field 'mTvForgetPassword' and method 'onClick'"), R.id.mTvForgetPassword, "field 'mTvForgetPassword'", TextView.class);
    forgetPasswordView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the previous debounced tap has
    // been re-enabled on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.btnLogin = finder.castView(view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'"), R.id.btnLogin, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTip = finder.findRequiredViewAsType(source, R.id.mTvTip, "field 'mTvTip'", TextView.class);
    target.mEtMobile = finder.findRequiredViewAsType(source, R.id.mEtMobile, "field 'mEtMobile'", ClearEditText.class);
    target.mLlytAccountMobile = finder.findRequiredViewAsType(source, R.id.mLlytAccountMobile, "field 'mLlytAccountMobile'", LinearLayout.class);
    target.mEtPassword = finder.findRequiredViewAsType(source, R.id.mEtPassword, "field 'mEtPassword'", EditText.class);
    target.mIvShowPassword = finder.castView(view = finder.findRequiredView(source, R.id.mIvShowOrBlankPassword, "field 'mIvShowPassword' and method 'onClick'"), R.id.mIvShowOrBlankPassword, "field 'mIvShowPassword'", ImageView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlytAccountPassword = finder.findRequiredViewAsType(source, R.id.mLlytAccountPassword, "field 'mLlytAccountPassword'", LinearLayout.class);
    // Only the click is bound for this view; the activity has no field for it.
    view = finder.findRequiredView(source, R.id.mLlytBack, "method 'onClick'");
    backView = view;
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
    // Unbinding twice is an error, and it is caught here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvForgetPassword = null;
    target.btnLogin = null;
    target.mTvTip = null;
    target.mEtMobile = null;
    target.mLlytAccountMobile = null;
    target.mEtPassword = null;
    target.mIvShowPassword = null;
    target.mLlytAccountPassword = null;

    // Each anonymous listener captures the activity as target, so the listeners are cleared as
    // well as the view references.
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
