/*
 * Binds the recycler view with id mIRecyclerView into an IntegralTaskActivity when constructed and
 * nulls it on unbind. Unbind throws on a second call because the target reference is dropped after
 * the first.
 */
package app.zalletix.a15509.customer.integral;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class IntegralTaskActivityUnbinder<T extends IntegralTaskActivity> implements Unbinder {
  protected T target;

  public IntegralTaskActivityUnbinder(T target, Finder finder, Object source) {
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
