/*
 * Looks up the back-button layout and the title text of a StoreCommonListActivity, and clears them
 * later. Both lookups are required, so a layout lacking either id fails in the constructor. Unbind
 * nulls both fields and the held activity. After that, any further unbind call throws
 * IllegalStateException instead of touching a released activity.
 */
package app.zalletix.a15509.store.storelist;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class StoreCommonListUnbinder<T extends StoreCommonListActivity> implements Unbinder {
  protected T activity;

  public StoreCommonListUnbinder(T target, Finder finder, Object source) {
    this.activity = target;

    target.mLlytBack = finder.findRequiredViewAsType(source, R.id.mLlytBack, "field 'mLlytBack'", LinearLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlytBack = null;
    target.mTvTitle = null;

    this.activity = null;
  }
}
