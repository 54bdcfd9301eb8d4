/*
 * Binds the forgot-password screen into the activity's fields: an account-step layout, a
 * password-step layout, phone, code and password inputs, and buttons to send the code, go to the
 * next step and confirm. It also binds show and blank password icons and a back icon. Every
 * clickable view forwards to the activity's single onClick(View), which has to tell them apart by
 * the view passed in. Each lookup throws if its id is missing or the class differs. unbind() nulls
 * the ten activity fields, detaches all six listeners and clears target, so it may run only once.
 */
package app.zalletix.a15509.customer.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.u1city.module.widget.ClearEditText;

public class ForgetPwdBinder<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * These six clickable views are kept so unbind() can remove their listeners. backView has no
   * matching activity field.
   */
  private View verifyView;

  private View nextView;

  private View confirmView;

  private View showPasswordView;

  private View blankPasswordView;

  private View backView;

  public ForgetPwdBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The two step layouts are bound as plain fields with no listener.
    target.accountLl = finder.findRequiredViewAsType(source, R.id.layout_account_ll, "field 'accountLl'", LinearLayout.class);
    target.pwdLl = finder.findRequiredViewAsType(source, R.id.layout_account_pwd_ll, "field 'pwdLl'", LinearLayout.class);
    target.phoneCet = finder.findRequiredViewAsType(source, R.id.layout_account_phone_cet, "field 'phoneCet'", ClearEditText.class);
    target.verifyCet = finder.findRequiredViewAsType(source, R.id.layout_account_verify_cet, "field 'verifyCet'", ClearEditText.class);
    // The raw lookup is assigned to view before the Button cast, so the same View can be stored in
    // verifyView for later listener removal.
    target.verifyBtn = finder.castView(view = finder.findRequiredView(source, R.id.layout_account_verify_btn, "field 'verifyBtn' and method 'onClick'"), R.id.layout_account_verify_btn, "field 'verifyBtn'", Button.class);
    verifyView = view;
    // The listener is debounced, so a quick second tap on send-code is ignored instead of reaching
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nextBtn = finder.castView(view = finder.findRequiredView(source, R.id.layout_account_next_btn, "field 'nextBtn' and method 'onClick'"), R.id.layout_account_next_btn, "field 'nextBtn'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The password input is bound as a plain EditText, unlike the ClearEditText phone and code
    // inputs above.
    target.pwdCet = finder.findRequiredViewAsType(source, R.id.layout_account_pwd_cet, "field 'pwdCet'", EditText.class);
    target.confirmBtn = finder.castView(view = finder.findRequiredView(source, R.id.layout_account_confirm_btn, "field 'confirmBtn' and method 'onClick'"), R.id.layout_account_confirm_btn, "field 'confirmBtn'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.showPasswordIv = finder.castView(view = finder.findRequiredView(source, R.id.show_password, "field 'showPasswordIv' and method 'onClick'"), R.id.show_password, "field 'showPasswordIv'", ImageView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.blankPasswordIv = finder.castView(view = finder.findRequiredView(source, R.id.blank_password, "field 'blankPasswordIv' and method 'onClick'"), R.id.blank_password, "field 'blankPasswordIv'", ImageView.class);
    blankPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the click is bound for the back icon.
    view = finder.findRequiredView(source, R.id.mIvBack, "method 'onClick'");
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
    // This guard makes a second unbind fail before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.accountLl = null;
    target.pwdLl = null;
    target.phoneCet = null;
    target.verifyCet = null;
    target.verifyBtn = null;
    target.nextBtn = null;
    target.pwdCet = null;
    target.confirmBtn = null;
    target.showPasswordIv = null;
    target.blankPasswordIv = null;

    // Each anonymous listener captures the activity, so clearing the listeners drops those
    // references along with the view fields.
    verifyView.setOnClickListener(null);
    verifyView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    blankPasswordView.setOnClickListener(null);
    blankPasswordView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
