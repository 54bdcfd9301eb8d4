/*
 * Binds CommentReplyFragment's required IRecyclerView by id in the constructor and sets that field
 * back to null in unbind().
 */
package app.zalletix.a15509.message.system;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class CommentReplyUnbinder<T extends CommentReplyFragment> implements Unbinder {
  protected T target;

  public CommentReplyUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not an IRecyclerView.
    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Target is cleared at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecyclerView = null;

    this.target = null;
  }
}
