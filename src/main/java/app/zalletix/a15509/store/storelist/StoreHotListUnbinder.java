/*
 * Assigns a StoreHotListActivity's recycler view from the source at construction and nulls it in
 * unbind. Unbind also drops the held activity, so a second unbind raises IllegalStateException
 * rather than clearing the field twice.
 */
package app.zalletix.a15509.store.storelist;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class StoreHotListUnbinder<T extends StoreHotListActivity> implements Unbinder {
  protected T activity;

  public StoreHotListUnbinder(T target, Finder finder, Object source) {
    this.activity = target;

    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecyclerView = null;

    this.activity = null;
  }
}
