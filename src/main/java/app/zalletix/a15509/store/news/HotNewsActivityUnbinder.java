/*
 * Sets and clears the activity's list view binding: the constructor finds the required
 * mIRecyclerView by id and assigns it, and unbind clears it and drops the target.
 */
package app.zalletix.a15509.store.news;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class HotNewsActivityUnbinder<T extends HotNewsActivity> implements Unbinder {
  protected T target;

  public HotNewsActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecyclerView = null;

    this.target = null;
  }
}
