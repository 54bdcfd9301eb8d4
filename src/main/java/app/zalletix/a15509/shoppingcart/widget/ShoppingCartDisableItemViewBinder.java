/*
 * Connects a ShoppingCartDisableItemView's product RecyclerView and clear text to views looked up
 * by id in source, and forwards debounced clicks on the clear text to target.onClick(). unbind()
 * undoes the binding: it nulls the fields, removes the listener through a saved view reference,
 * and drops the target, so a second call throws.
 */
package app.zalletix.a15509.shoppingcart.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class ShoppingCartDisableItemViewBinder<T extends ShoppingCartDisableItemView> implements Unbinder {
  protected T target;

  private View clearView;

  public ShoppingCartDisableItemViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRCVShoppingCartDisableProList = finder.findRequiredViewAsType(source, R.id.mRCVShoppingCartDisableProList, "field 'mRCVShoppingCartDisableProList'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.mTvClear, "field 'mTvClear' and method 'onClick'");
    target.mTvClear = finder.castView(view, R.id.mTvClear, "field 'mTvClear'", TextView.class);
    // Kept apart from target.mTvClear because unbind nulls that field first and still needs this
    // view to remove its listener.
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binder that was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRCVShoppingCartDisableProList = null;
    target.mTvClear = null;

    clearView.setOnClickListener(null);
    clearView = null;

    this.target = null;
  }
}
