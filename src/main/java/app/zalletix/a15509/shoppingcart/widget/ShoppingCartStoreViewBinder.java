/*
 * Binds a ShoppingCartStoreView's store checkbox, store-name text, item-list layout and
 * IRecyclerView to views looked up by id in source, and sends debounced clicks on the store name
 * to target.onClick(v). The store-name view is kept in its own field so unbind() can still detach
 * its listener after nulling the target's fields. unbind then drops the target, and any later call
 * throws.
 */
package app.zalletix.a15509.shoppingcart.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class ShoppingCartStoreViewBinder<T extends ShoppingCartStoreView> implements Unbinder {
  protected T target;

  private View storeNameView;

  public ShoppingCartStoreViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mCbStore = finder.findRequiredViewAsType(source, R.id.mCbStore, "field 'mCbStore'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.mTvStoreName, "field 'mTvStoreName' and method 'onClick'");
    target.mTvStoreName = finder.castView(view, R.id.mTvStoreName, "field 'mTvStoreName'", TextView.class);
    // Needed by unbind, which nulls target.mTvStoreName before it removes this view's listener.
    storeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlytCartItemList = finder.findRequiredViewAsType(source, R.id.mLlytCartItemList, "field 'mLlytCartItemList'", LinearLayout.class);
    // The view at this id must be an IRecyclerView, or the required lookup fails on the type
    // check.
    target.mRCVShoppingCartItemList = finder.findRequiredViewAsType(source, R.id.mRCVShoppingCartItemList, "field 'mRCVShoppingCartItemList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCbStore = null;
    target.mTvStoreName = null;
    target.mLlytCartItemList = null;
    target.mRCVShoppingCartItemList = null;

    // Detached through storeNameView because target.mTvStoreName was nulled just above.
    storeNameView.setOnClickListener(null);
    storeNameView = null;

    this.target = null;
  }
}
