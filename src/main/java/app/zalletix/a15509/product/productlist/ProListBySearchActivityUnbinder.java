/*
 * Binds the search-results activity's title view and product-list container into the activity's
 * fields, looking each one up by id through the Finder. It clears them again on unbind, so the
 * activity no longer holds the views.
 */
package app.zalletix.a15509.product.productlist;

import android.widget.LinearLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.widget.search.SeachTitleView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ProListBySearchActivityUnbinder<T extends ProListBySearchActivity> implements Unbinder {
  protected T target;

  public ProListBySearchActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSearchTitle = finder.findRequiredViewAsType(source, R.id.mSearchTitle, "field 'mSearchTitle'", SeachTitleView.class);
    target.mLlytSearchProductList = finder.findRequiredViewAsType(source, R.id.mLlytSearchProductList, "field 'mLlytSearchProductList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchTitle = null;
    target.mLlytSearchProductList = null;

    this.target = null;
  }
}
