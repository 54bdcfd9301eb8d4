/*
 * Binds the recycler view of a CommentReplyFragment to its mIRecyclerView field and nulls it on
 * unbind. Calling unbind again after the target was cleared throws.
 */
package app.zalletix.a15509.comment;

import app.zalletix.a15509.R;
import app.zalletix.a15509.message.system.CommentReplyFragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class CommentReplyActivityUnbinder<T extends CommentReplyFragment> implements Unbinder {
  protected T target;

  public CommentReplyActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Fails if the source has no view with this id of the recycler type.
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
