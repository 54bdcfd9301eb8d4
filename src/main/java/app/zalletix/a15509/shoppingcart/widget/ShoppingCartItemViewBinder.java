/*
 * Fills the view fields of a ShoppingCartItemView from views looked up by id in source, and routes
 * debounced clicks on the settlement text to target.onClick(v). These are the checkbox, title,
 * count, price, tariff and label texts, the layouts, the product list and the divider. unbind()
 * reverses each assignment made by the constructor, detaches the settlement listener through its
 * own saved reference, and clears target so a repeated call throws. Every lookup is a required
 * one, so source must contain all these ids. The quoted strings are the descriptions Finder puts
 * in its error when a view is missing or has the wrong type.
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

public class ShoppingCartItemViewBinder<T extends ShoppingCartItemView> implements Unbinder {
  protected T target;

  private View settlementView;

  public ShoppingCartItemViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.checkBox = finder.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSelectProNum = finder.findRequiredViewAsType(source, R.id.tvSelectProNum, "field 'tvSelectProNum'", TextView.class);
    target.tvTotalProPriceLable = finder.findRequiredViewAsType(source, R.id.tvTotalProPriceLable, "field 'tvTotalProPriceLable'", TextView.class);
    target.tvTariffTip = finder.findRequiredViewAsType(source, R.id.tvTariffTip, "field 'tvTariffTip'", TextView.class);
    target.tvTariffLable = finder.findRequiredViewAsType(source, R.id.tvTariffLable, "field 'tvTariffLable'", TextView.class);
    target.tvTariffLableNotDrable = finder.findRequiredViewAsType(source, R.id.tvTariffLableNotDrable, "field 'tvTariffLableNotDrable'", TextView.class);
    target.tvTotalProPrice = finder.findRequiredViewAsType(source, R.id.tvTotalProPrice, "field 'tvTotalProPrice'", TextView.class);
    target.tvTariff = finder.findRequiredViewAsType(source, R.id.tvTariff, "field 'tvTariff'", TextView.class);
    target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvBondedTip = finder.findRequiredViewAsType(source, R.id.tvBondedTip, "field 'tvBondedTip'", TextView.class);
    // Fetched as a plain View so the same object can be cast for the field and also kept for the
    // listener.
    view = finder.findRequiredView(source, R.id.tvSettlement, "field 'tvSettlement' and method 'onClick'");
    target.tvSettlement = finder.castView(view, R.id.tvSettlement, "field 'tvSettlement'", TextView.class);
    // Saved here because target.tvSettlement is nulled during unbind before the listener is
    // detached.
    settlementView = view;
    // Butter Knife's debouncing listener suppresses clicks fired in quick succession, so a fast
    // double tap on settlement reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is handed on, so target.onClick receives the settlement view itself.
        target.onClick(v);
      }
    });
    target.tvCrossBorderBusiness = finder.findRequiredViewAsType(source, R.id.tvCrossBorderBusiness, "field 'tvCrossBorderBusiness'", TextView.class);
    target.llytLable = finder.findRequiredViewAsType(source, R.id.llytLable, "field 'llytLable'", LinearLayout.class);
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.mShoppingCartProducListView = finder.findRequiredViewAsType(source, R.id.mShoppingCartProducListView, "field 'mShoppingCartProducListView'", ShoppingCartProducListView.class);
    target.mLlytCartType = finder.findRequiredViewAsType(source, R.id.mLlytCartType, "field 'mLlytCartType'", LinearLayout.class);
    // No type argument, so the divider is bound as a plain View without a cast.
    target.viewDivider = finder.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkBox = null;
    target.tvTitle = null;
    target.tvSelectProNum = null;
    target.tvTotalProPriceLable = null;
    target.tvTariffTip = null;
    target.tvTariffLable = null;
    target.tvTariffLableNotDrable = null;
    target.tvTotalProPrice = null;
    target.tvTariff = null;
    target.tvTotalPrice = null;
    target.tvBondedTip = null;
    target.tvSettlement = null;
    target.tvCrossBorderBusiness = null;
    target.llytLable = null;
    target.linearLayout = null;
    target.mShoppingCartProducListView = null;
    target.mLlytCartType = null;
    target.viewDivider = null;

    // Uses the saved settlementView because target.tvSettlement was already set to null above.
    settlementView.setOnClickListener(null);
    settlementView = null;

    // Cleared last so the null check at the top catches any later call.
    this.target = null;
  }
}
