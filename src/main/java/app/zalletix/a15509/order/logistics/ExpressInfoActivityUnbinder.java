/*
 * Connects ExpressInfoActivity's nine view fields to views found by id, and later disconnects
 * them. The constructor does every lookup at once, so the views must already exist in source.
 * unbind then sets each field back to null and drops its own reference, which makes the object
 * single-use.
 */
package app.zalletix.a15509.order.logistics;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ExpressInfoActivityUnbinder<T extends ExpressInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as the sign of a second call.
   */
  protected T target;

  public ExpressInfoActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class. The quoted field
    // description is what the lookup reports when the view is missing.
    target.mTvExpressInfoReceivers = finder.findRequiredViewAsType(source, R.id.mTvExpressInfoReceivers, "field 'mTvExpressInfoReceivers'", TextView.class);
    target.mTvExpressInfoReceiversPhone = finder.findRequiredViewAsType(source, R.id.mTvExpressInfoReceiversPhone, "field 'mTvExpressInfoReceiversPhone'", TextView.class);
    target.mTvExpressInfoReceiversAddress = finder.findRequiredViewAsType(source, R.id.mTvExpressInfoReceiversAddress, "field 'mTvExpressInfoReceiversAddress'", TextView.class);
    target.mTvExpressInfoReceiversRemark = finder.findRequiredViewAsType(source, R.id.mTvExpressInfoReceiversRemark, "field 'mTvExpressInfoReceiversRemark'", TextView.class);
    target.mRlytExpressInfoReceiversTitle = finder.findRequiredViewAsType(source, R.id.mRlytExpressInfoReceiversTitle, "field 'mRlytExpressInfoReceiversTitle'", RelativeLayout.class);
    target.mTvExpressInfoReceiversExpress = finder.findRequiredViewAsType(source, R.id.mTvExpressInfoReceiversExpress, "field 'mTvExpressInfoReceiversExpress'", TextView.class);
    target.mTvExpressInfoOddNum = finder.findRequiredViewAsType(source, R.id.mTvExpressInfoOddNum, "field 'mTvExpressInfoOddNum'", TextView.class);
    target.mTvExpressInfoReceiversComment = finder.findRequiredViewAsType(source, R.id.mTvExpressInfoReceiversComment, "field 'mTvExpressInfoReceiversComment'", TextView.class);
    target.mLlytExpressInfoExpressMain = finder.findRequiredViewAsType(source, R.id.mLlytExpressInfoExpressMain, "field 'mLlytExpressInfoExpressMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the activity stop holding the views once unbound.
    target.mTvExpressInfoReceivers = null;
    target.mTvExpressInfoReceiversPhone = null;
    target.mTvExpressInfoReceiversAddress = null;
    target.mTvExpressInfoReceiversRemark = null;
    target.mRlytExpressInfoReceiversTitle = null;
    target.mTvExpressInfoReceiversExpress = null;
    target.mTvExpressInfoOddNum = null;
    target.mTvExpressInfoReceiversComment = null;
    target.mLlytExpressInfoExpressMain = null;

    // The target reference is cleared last, which is what lets the check above catch repeated
    // calls.
    this.target = null;
  }
}
