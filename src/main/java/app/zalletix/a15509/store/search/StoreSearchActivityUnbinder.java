/*
 * Butter Knife unbinder: the constructor assigns both views by id and fails if either is missing
 * or of the wrong type. unbind clears them and the target.
 */
package app.zalletix.a15509.store.search;

import android.widget.FrameLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.widget.search.SeachTitleView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class StoreSearchActivityUnbinder<T extends StoreSearchActivity> implements Unbinder {
  protected T target;

  public StoreSearchActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSearchTitle = finder.findRequiredViewAsType(source, R.id.mSearchTitle, "field 'mSearchTitle'", SeachTitleView.class);
    target.mContentFrame = finder.findRequiredViewAsType(source, R.id.mContentFrame, "field 'mContentFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchTitle = null;
    target.mContentFrame = null;

    this.target = null;
  }
}
