/*
 * Binds the one IRecyclerView field of an UpgradeGiftActivity by resource id; unbind nulls it and
 * then target, so calling unbind twice throws IllegalStateException.
 */
package app.zalletix.a15509.customer.customerinfo;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class UpgradeGiftActivity_ViewBinding<T extends UpgradeGiftActivity> implements Unbinder
{
  protected T target;

  public UpgradeGiftActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecyclerView = null;

    this.target = null;
  }
}
