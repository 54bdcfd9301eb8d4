/*
 * Binds SystemNoticeFragment's mIRecyclerView to the view with the same id, and unbind() sets that
 * field and the stored target back to null.
 */
package app.zalletix.a15509.message.system;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class SystemNoticeFragmentUnbinder<T extends SystemNoticeFragment> implements Unbinder {
  protected T target;

  public SystemNoticeFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a repeat unbind because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecyclerView = null;

    this.target = null;
  }
}
