/*
 * Connects an AddressManageActivity to its list, action buttons and empty-state views. The
 * constructor resolves each view by id with the Finder and writes it into the target's fields.
 * unbind nulls those same fields before forgetting the target. The activity can use these fields
 * only between construction and unbind, and calling unbind twice throws.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class AddressManageActivityBinder<T extends AddressManageActivity> implements Unbinder {
  protected T target;

  public AddressManageActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // IRecyclerView comes from a separate widget library, and findRequiredViewAsType still checks
    // the found view against that class, so the layout must use this exact type or a subclass.
    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
    target.tvSelectAll = finder.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.btnDelete = finder.findRequiredViewAsType(source, R.id.btn_selected_delete, "field 'btnDelete'", Button.class);
    target.btnNewAddress = finder.findRequiredViewAsType(source, R.id.btn_new_address, "field 'btnNewAddress'", Button.class);
    target.rlManager = finder.findRequiredViewAsType(source, R.id.rl_manager, "field 'rlManager'", RelativeLayout.class);
    target.mTvEmptyTip = finder.findRequiredViewAsType(source, R.id.mTvEmptyTip, "field 'mTvEmptyTip'", TextView.class);
    target.emptyViewTvAddAddress = finder.findRequiredViewAsType(source, R.id.empty_view_tv_add_address, "field 'emptyViewTvAddAddress'", TextView.class);
    target.emptyViewBtnAddAddress = finder.findRequiredViewAsType(source, R.id.empty_view_btn_add_address, "field 'emptyViewBtnAddAddress'", Button.class);
    target.emptyViewAllEmptyIv = finder.findRequiredViewAsType(source, R.id.empty_view_all_empty_iv, "field 'emptyViewAllEmptyIv'", ImageView.class);
    // The empty-state parts above and their container are bound independently, so each id must
    // exist in the layout even when the list has items.
    target.emptyView = finder.findRequiredViewAsType(source, R.id.data_none_layout, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecyclerView = null;
    target.tvSelectAll = null;
    target.btnDelete = null;
    target.btnNewAddress = null;
    target.rlManager = null;
    target.mTvEmptyTip = null;
    target.emptyViewTvAddAddress = null;
    target.emptyViewBtnAddAddress = null;
    target.emptyViewAllEmptyIv = null;
    target.emptyView = null;

    // Clearing target last is what makes the null check above reject a repeated unbind.
    this.target = null;
  }
}
