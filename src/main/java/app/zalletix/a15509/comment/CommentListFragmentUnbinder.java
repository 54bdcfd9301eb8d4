/*
 * Wires the max-point label and comment recycler view of a CommentListFragment into its fields,
 * then clears them on unbind. A second unbind throws, because the target reference is dropped
 * after the first.
 */
package app.zalletix.a15509.comment;

import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class CommentListFragmentUnbinder<T extends CommentListFragment> implements Unbinder {
  protected T target;

  public CommentListFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type.
    target.mTvMaxPoint = finder.findRequiredViewAsType(source, R.id.mTvMaxPoint, "field 'mTvMaxPoint'", TextView.class);
    target.mRcvCommentList = finder.findRequiredViewAsType(source, R.id.mRcvCommentList, "field 'mRcvCommentList'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMaxPoint = null;
    target.mRcvCommentList = null;

    this.target = null;
  }
}
