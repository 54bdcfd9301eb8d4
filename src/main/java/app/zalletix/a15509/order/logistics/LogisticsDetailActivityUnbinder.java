/*
 * Assigns LogisticsDetailActivity's three bound views by id when constructed and nulls them on
 * unbind. A second unbind throws, because the stored target is cleared at the end of the first
 * one.
 */
package app.zalletix.a15509.order.logistics;

import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class LogisticsDetailActivityUnbinder<T extends LogisticsDetailActivity> implements Unbinder {
  protected T target;

  public LogisticsDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is absent from source.
    target.mTvLogisticsNum = finder.findRequiredViewAsType(source, R.id.mTvLogisticsNum, "field 'mTvLogisticsNum'", TextView.class);
    target.mTvLogisticsSource = finder.findRequiredViewAsType(source, R.id.mTvLogisticsSource, "field 'mTvLogisticsSource'", TextView.class);
    target.mRCVLogisticsList = finder.findRequiredViewAsType(source, R.id.mRCVLogisticsList, "field 'mRCVLogisticsList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLogisticsNum = null;
    target.mTvLogisticsSource = null;
    target.mRCVLogisticsList = null;

    // Cleared last so the null check above detects repeated calls.
    this.target = null;
  }
}
