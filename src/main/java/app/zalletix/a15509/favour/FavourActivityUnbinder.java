/*
 * Butter Knife binder for FavourActivity: the constructor looks up the tab strip and pager by id
 * and type and assigns them, and unbind clears both fields.
 */
package app.zalletix.a15509.favour;

import android.support.v4.view.ViewPager;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.PagerSlidingTabStrip;

// Generated code from Butter Knife. Do not modify!
public class FavourActivityUnbinder<T extends FavourActivity> implements Unbinder {
  protected T target;
    
  public FavourActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabStripMyFavour = finder.findRequiredViewAsType(source, R.id.mTabStripMyFavour, "field 'mTabStripMyFavour'", PagerSlidingTabStrip.class);
    target.mVPMyFavour = finder.findRequiredViewAsType(source, R.id.mVPMyFavour, "field 'mVPMyFavour'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; calling it again throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
      
    target.mTabStripMyFavour = null;
    target.mVPMyFavour = null;

    this.target = null;
  }
}
