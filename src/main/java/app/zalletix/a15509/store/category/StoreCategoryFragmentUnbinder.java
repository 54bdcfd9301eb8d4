/*
 * Binds the fragment's only view field, the recycler view, and clears it again on unbind.
 */
package app.zalletix.a15509.store.category;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class StoreCategoryFragmentUnbinder<T extends StoreCategoryFragment> implements Unbinder {
  protected T target;

  public StoreCategoryFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup, so a missing id fails at bind time.
    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecyclerView = null;

    this.target = null;
  }
}
