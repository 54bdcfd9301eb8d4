/*
 * Binds the tab strip, view pager and the two count labels of an EvaluatsCenterActivity to its
 * fields. On unbind it nulls all four and drops the target, so calling unbind twice throws
 * IllegalStateException.
 */
package app.zalletix.a15509.comment;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.PagerSlidingTabStrip;

public class EvaluatsCenterActivityUnbinder<T extends EvaluatsCenterActivity> implements Unbinder {
  protected T target;

  public EvaluatsCenterActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view type differs, so
    // the layout and the field types must match.
    target.mPagerSlidingTabStrip = finder.findRequiredViewAsType(source, R.id.mPagerSlidingTabStrip, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mCommentViewPage = finder.findRequiredViewAsType(source, R.id.mCommentViewPage, "field 'mCommentViewPage'", ViewPager.class);
    target.mTvNoEvaluate = finder.findRequiredViewAsType(source, R.id.mTvNoEvaluate, "field 'mTvNoEvaluate'", TextView.class);
    target.mTvEvaluated = finder.findRequiredViewAsType(source, R.id.mTvEvaluated, "field 'mTvEvaluated'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPagerSlidingTabStrip = null;
    target.mCommentViewPage = null;
    target.mTvNoEvaluate = null;
    target.mTvEvaluated = null;

    this.target = null;
  }
}
