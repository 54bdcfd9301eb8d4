/*
 * Binds the registration screen into the activity's fields: phone and code inputs, a protocol
 * icon, text and row, account and password layouts, a tip text and a password input. It also wires
 * seven clickable views (send code, protocol text, next, show password, blank password, confirm
 * and back), and every tap goes to the activity's single onClick(View). A lookup throws when an id
 * is missing or the view class differs, so the layout must contain every id. unbind() nulls
 * fourteen activity fields, detaches seven listeners and clears target, and calling it twice
 * throws.
 */
package app.zalletix.a15509.customer.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.u1city.module.widget.ClearEditText;

public class RegisterBinder<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * There is one field per clickable view, held only so unbind() can remove its listener.
   */
  private View verifyView;

  private View protocolView;

  private View nextView;

  private View showPasswordView;

  private View blankPasswordView;

  private View confirmView;

  private View backView;

  public RegisterBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Lookups run in the order written. The first missing id aborts the constructor and leaves the
    // later fields unset.
    target.phoneCet = finder.findRequiredViewAsType(source, R.id.layout_account_phone_cet, "field 'phoneCet'", ClearEditText.class);
    target.verifyBtn = finder.castView(view = finder.findRequiredView(source, R.id.layout_account_verify_btn, "field 'verifyBtn' and method 'onClick'"), R.id.layout_account_verify_btn, "field 'verifyBtn'", Button.class);
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.verifyCet = finder.findRequiredViewAsType(source, R.id.layout_account_verify_cet, "field 'verifyCet'", ClearEditText.class);
    // Only the protocol text gets a listener; the protocol icon and its row are bound as plain
    // fields.
    target.layoutAccountProtocolIv = finder.findRequiredViewAsType(source, R.id.layout_account_protocol_iv, "field 'layoutAccountProtocolIv'", ImageView.class);
    target.protocolTv = finder.castView(view = finder.findRequiredView(source, R.id.layout_account_protocol_tv, "field 'protocolTv' and method 'onClick'"), R.id.layout_account_protocol_tv, "field 'protocolTv'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutAccountProtocolLl = finder.findRequiredViewAsType(source, R.id.layout_account_protocol_ll, "field 'layoutAccountProtocolLl'", LinearLayout.class);
    target.nextBtn = finder.castView(view = finder.findRequiredView(source, R.id.layout_account_next_btn, "field 'nextBtn' and method 'onClick'"), R.id.layout_account_next_btn, "field 'nextBtn'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.accountLl = finder.findRequiredViewAsType(source, R.id.layout_account_ll, "field 'accountLl'", LinearLayout.class);
    target.showTipTv = finder.findRequiredViewAsType(source, R.id.tv_show_tip, "field 'showTipTv'", TextView.class);
    target.pwdCet = finder.findRequiredViewAsType(source, R.id.layout_account_pwd_cet, "field 'pwdCet'", ClearEditText.class);
    // Show password and blank password are separate views, and each has its own listener leading
    // to the same onClick.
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
    target.confirmBtn = finder.castView(view = finder.findRequiredView(source, R.id.layout_account_confirm_btn, "field 'confirmBtn' and method 'onClick'"), R.id.layout_account_confirm_btn, "field 'confirmBtn'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pwdLl = finder.findRequiredViewAsType(source, R.id.layout_account_pwd_ll, "field 'pwdLl'", LinearLayout.class);
    // The back row is bound for its click only, and backView is the only reference to it.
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
    // This guard makes a second unbind throw before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneCet = null;
    target.verifyBtn = null;
    target.verifyCet = null;
    target.layoutAccountProtocolIv = null;
    target.protocolTv = null;
    target.layoutAccountProtocolLl = null;
    target.nextBtn = null;
    target.accountLl = null;
    target.showTipTv = null;
    target.pwdCet = null;
    target.showPasswordIv = null;
    target.blankPasswordIv = null;
    target.confirmBtn = null;
    target.pwdLl = null;

    // The listeners are removed after the fields, because each anonymous listener captures the
    // activity as target.
    verifyView.setOnClickListener(null);
    verifyView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    blankPasswordView.setOnClickListener(null);
    blankPasswordView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;

    // target is cleared last, and from then on unbind() throws.
    this.target = null;
  }
}
