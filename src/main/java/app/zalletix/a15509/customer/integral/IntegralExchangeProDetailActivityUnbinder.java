/*
 * Fetches the ten views of the exchange product detail screen and stores them into an
 * IntegralExchangeProDetailActivity. These are the voucher image, the title, count and tips texts,
 * the store and content layouts, and the exchange button. The constructor binds them, unbind nulls
 * the same fields, and a repeated unbind throws.
 */
package app.zalletix.a15509.customer.integral;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class IntegralExchangeProDetailActivityUnbinder<T extends IntegralExchangeProDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Every view is fetched as required with its expected class, so a missing id or a view of
   * another type stops binding at that lookup. The exception carries the field description string
   * given beside the id.
   */
  public IntegralExchangeProDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.voucherImage = finder.findRequiredViewAsType(source, R.id.iv_voucher_image, "field 'voucherImage'", ImageView.class);
    target.voucherTitle = finder.findRequiredViewAsType(source, R.id.tv_voucher_title, "field 'voucherTitle'", TextView.class);
    target.surplusNum = finder.findRequiredViewAsType(source, R.id.tv_surplus_num, "field 'surplusNum'", TextView.class);
    target.exchagePointNum = finder.findRequiredViewAsType(source, R.id.tv_exchagePointNum, "field 'exchagePointNum'", TextView.class);
    target.tvExchangetips = finder.findRequiredViewAsType(source, R.id.tv_exchangeTips, "field 'tvExchangetips'", TextView.class);
    target.rlApplyStore = finder.findRequiredViewAsType(source, R.id.rl_apply_store, "field 'rlApplyStore'", RelativeLayout.class);
    target.vouchersTipsTxt = finder.findRequiredViewAsType(source, R.id.tv_vouchers_tips, "field 'vouchersTipsTxt'", TextView.class);
    target.llExpresstips = finder.findRequiredViewAsType(source, R.id.ll_expresstips, "field 'llExpresstips'", LinearLayout.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.btnExchange = finder.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind, so this check turns a double release into
    // an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.voucherImage = null;
    target.voucherTitle = null;
    target.surplusNum = null;
    target.exchagePointNum = null;
    target.tvExchangetips = null;
    target.rlApplyStore = null;
    target.vouchersTipsTxt = null;
    target.llExpresstips = null;
    target.llContent = null;
    target.btnExchange = null;

    // Clearing the target last both lets the activity go and marks this unbinder as spent.
    this.target = null;
  }
}
