/*
 * Assigns a MyPrivilegeActivity's recycler list and gift button from the source by resource id;
 * unbind nulls both fields and then target, so a second unbind throws IllegalStateException.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.widget.ImageButton;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class MyPrivilegeActivity_ViewBinding<T extends MyPrivilegeActivity> implements Unbinder
{
  protected T target;

  public MyPrivilegeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the id is missing or the view is not an IRecyclerView.
    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
    target.mIbGift = finder.findRequiredViewAsType(source, R.id.mIbGift, "field 'mIbGift'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecyclerView = null;
    target.mIbGift = null;

    this.target = null;
  }
}
