/*
 * Binds the recycler view of a ProEvalutionListActivity to mIRecyclerView and fails if the id or
 * type does not match. On unbind it clears the field and the target, so a second unbind throws.
 */
package app.zalletix.a15509.comment;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class ProEvalutionListActivityUnbinder<T extends ProEvalutionListActivity> implements Unbinder {
  protected T target;

  public ProEvalutionListActivityUnbinder(T target, Finder finder, Object source) {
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
