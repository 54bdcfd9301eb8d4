/*
 * Fills a MyWalletActivity's money text, account-balance row and two instruction texts from the
 * source by resource id; no click listeners are attached. unbind nulls these four fields and then
 * target, and throws if target is already null.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder
{
  protected T target;

  public MyWalletActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class makes construction throw,
    // with the field named in the message.
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money_wallet_detail, "field 'tvMoney'", TextView.class);
    target.llAccountBalance = finder.findRequiredViewAsType(source, R.id.ll_account_balance, "field 'llAccountBalance'", LinearLayout.class);
    target.tvInstructionso = finder.findRequiredViewAsType(source, R.id.tv_instructionso_wallet_detail, "field 'tvInstructionso'", TextView.class);
    target.tvInstructionst = finder.findRequiredViewAsType(source, R.id.tv_instructionst_wallet_detail, "field 'tvInstructionst'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoney = null;
    target.llAccountBalance = null;
    target.tvInstructionso = null;
    target.tvInstructionst = null;

    this.target = null;
  }
}
