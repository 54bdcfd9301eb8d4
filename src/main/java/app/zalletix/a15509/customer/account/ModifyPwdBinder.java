/*
 * Binds the modify-password screen's five views into the activity's fields: a notice text, code
 * and new-password inputs, and code and confirm buttons. No click listeners are set here, so this
 * binder gives the buttons no tap handler. Each lookup throws if its id is missing or the view
 * class differs. unbind() nulls the fields and then target, so a second call throws.
 */
package app.zalletix.a15509.customer.account;

import android.widget.Button;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.u1city.module.widget.ClearEditText;

public class ModifyPwdBinder<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  public ModifyPwdBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.notifyTv = finder.findRequiredViewAsType(source, R.id.activity_modify_pwd_tv, "field 'notifyTv'", TextView.class);
    target.verifyEt = finder.findRequiredViewAsType(source, R.id.activity_modify_pwd_verify_et, "field 'verifyEt'", ClearEditText.class);
    target.verifyBtn = finder.findRequiredViewAsType(source, R.id.activity_modify_pwd_verify_btn, "field 'verifyBtn'", Button.class);
    target.nextPwdEt = finder.findRequiredViewAsType(source, R.id.activity_modify_pwd_next_et, "field 'nextPwdEt'", ClearEditText.class);
    target.confirmBtn = finder.findRequiredViewAsType(source, R.id.activity_modify_pwd_confirm_btn, "field 'confirmBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.notifyTv = null;
    target.verifyEt = null;
    target.verifyBtn = null;
    target.nextPwdEt = null;
    target.confirmBtn = null;

    this.target = null;
  }
}
