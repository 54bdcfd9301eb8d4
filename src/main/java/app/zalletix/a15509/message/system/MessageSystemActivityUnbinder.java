/*
 * Binds MessageSystemActivity's tab layout, view pager and right-hand TextView by id when
 * constructed, and unbind() sets those three fields and its own target reference to null.
 */
package app.zalletix.a15509.message.system;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class MessageSystemActivityUnbinder<T extends MessageSystemActivity> implements Unbinder {
  protected T target;

  public MessageSystemActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes the whole
    // construction fail.
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mPageSystem = finder.findRequiredViewAsType(source, R.id.mPageSystem, "field 'mPageSystem'", ViewPager.class);
    target.mRightTvOp = finder.findRequiredViewAsType(source, R.id.mRightTvOp, "field 'mRightTvOp'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mPageSystem = null;
    target.mRightTvOp = null;

    this.target = null;
  }
}
