/*
 * Binds the activity's four view fields and sends clicks on the tab strip and the drop-down frame
 * to its onClick method. The constructor does the lookups, and unbind undoes them. unbind may run
 * once only.
 */
package app.zalletix.a15509.store.category;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class StoreCategoryActivityUnbinder<T extends StoreCategoryActivity> implements Unbinder {
  protected T activity;

  private View tabLayoutView;
  private View flDownView;

  public StoreCategoryActivityUnbinder(final T activity, Finder finder, Object source) {
    this.activity = activity;

    View view;
    // A required lookup, so a layout without this id fails at bind time and not later.
    view = finder.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout' and method 'onClick'");
    activity.mTabLayout = finder.castView(view, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    // The view is kept so that unbind can remove its listener.
    tabLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.mFlDown, "field 'mFlDown' and method 'onClick'");
    activity.mFlDown = finder.castView(view, R.id.mFlDown, "field 'mFlDown'", FrameLayout.class);
    flDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    // The pager and the title TextView are bound without listeners, because the activity handles
    // no clicks on them.
    activity.mPageShop = finder.findRequiredViewAsType(source, R.id.mPageShop, "field 'mPageShop'", ViewPager.class);
    activity.mTvTab = finder.findRequiredViewAsType(source, R.id.mTvTab, "field 'mTvTab'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = activity;
    // A second call finds activity already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mFlDown = null;
    target.mPageShop = null;
    target.mTvTab = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    tabLayoutView.setOnClickListener(null);
    tabLayoutView = null;
    flDownView.setOnClickListener(null);
    flDownView = null;

    this.activity = null;
  }
}
