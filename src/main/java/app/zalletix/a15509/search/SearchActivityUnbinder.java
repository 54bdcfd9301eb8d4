/*
 * Looks up the four views that SearchActivity declares with @BindView, each by its id and required
 * type, stores them in the activity's fields, and clears them again on unbind. The binding is
 * single use: after unbind the target is null, and a second unbind throws IllegalStateException.
 */
package app.zalletix.a15509.search;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import app.zalletix.a15509.R;
import app.zalletix.a15509.widget.search.SeachTitleView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.PagerSlidingTabStrip;

public class SearchActivityUnbinder<T extends SearchActivity> implements Unbinder {
  protected T target;

  public SearchActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing from the source
    // or the view has a different type.
    target.mSearchTitle = finder.findRequiredViewAsType(source, R.id.mSearchTitle, "field 'mSearchTitle'", SeachTitleView.class);
    target.mTabStripSearch = finder.findRequiredViewAsType(source, R.id.mTabStripSearch, "field 'mTabStripSearch'", PagerSlidingTabStrip.class);
    target.mVPSearch = finder.findRequiredViewAsType(source, R.id.mVPSearch, "field 'mVPSearch'", ViewPager.class);
    target.mLlytSearchContent = finder.findRequiredViewAsType(source, R.id.mLlytSearchContent, "field 'mLlytSearchContent'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchTitle = null;
    target.mTabStripSearch = null;
    target.mVPSearch = null;
    target.mLlytSearchContent = null;

    this.target = null;
  }
}
