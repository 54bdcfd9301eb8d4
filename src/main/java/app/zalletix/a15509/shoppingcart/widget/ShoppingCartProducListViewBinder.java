/*
 * Binds the single RecyclerView field of a ShoppingCartProducListView from source by id. With no
 * click handlers, unbind() only nulls that field and the target, and a second call throws
 * IllegalStateException.
 */
package app.zalletix.a15509.shoppingcart.widget;

import android.support.v7.widget.RecyclerView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class ShoppingCartProducListViewBinder<T extends ShoppingCartProducListView> implements Unbinder {
  protected T target;

  public ShoppingCartProducListViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRCVShoppingCartProList = finder.findRequiredViewAsType(source, R.id.mRCVShoppingCartProList, "field 'mRCVShoppingCartProList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRCVShoppingCartProList = null;

    this.target = null;
  }
}
