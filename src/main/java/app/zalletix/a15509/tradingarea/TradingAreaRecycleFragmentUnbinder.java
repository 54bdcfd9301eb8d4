/*
 * Binds the fragment's two view fields and clears them again: the constructor looks up both views
 * by ID, and unbind sets them and the stored target to null.
 */
package app.zalletix.a15509.tradingarea;

import app.zalletix.a15509.R;
import app.zalletix.a15509.widget.HomeHeadView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class TradingAreaRecycleFragmentUnbinder<T extends TradingAreaRecycleFragment> implements Unbinder {
  protected T target;

  public TradingAreaRecycleFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mHeadBgView = finder.findRequiredView(source, R.id.mHeadBgView, "field 'mHeadBgView'");
    target.mHomeStoreHeader = finder.findRequiredViewAsType(source, R.id.mHomeStoreHeader, "field 'mHomeStoreHeader'", HomeHeadView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadBgView = null;
    target.mHomeStoreHeader = null;

    this.target = null;
  }
}
