/*
 * Wires ProductCategoryActivity to its layout. The constructor assigns five required views to the
 * activity's fields and attaches debounced click listeners to the back and search views, both
 * forwarding to the activity's onClick. unbind reverses all of this, nulls the activity's fields
 * and its own, and can run only once.
 */
package app.zalletix.a15509.product.category;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class ProductCategoryActivityUnbinder<T extends ProductCategoryActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  protected T target;

  private View backView;

  private View searchView;

  public ProductCategoryActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mLlCategory = finder.findRequiredViewAsType(source, R.id.mLlCategory, "field 'mLlCategory'", LinearLayout.class);
    target.mSvCategory = finder.findRequiredViewAsType(source, R.id.mSvCategory, "field 'mSvCategory'", ScrollView.class);
    target.mVpCategory = finder.findRequiredViewAsType(source, R.id.mVpCategory, "field 'mVpCategory'", ViewPager.class);
    target.mRlEmpty = finder.findRequiredViewAsType(source, R.id.mRlEmpty, "field 'mRlEmpty'", RelativeLayout.class);
    target.mLlHasData = finder.findRequiredViewAsType(source, R.id.mLlHasData, "field 'mLlHasData'", LinearLayout.class);
    // The view is looked up as required, so Butter Knife throws if the layout has no view with
    // this id.
    backView = finder.findRequiredView(source, R.id.mRlytBack, "method 'onClick'");
    // The debouncing listener drops clicks that arrive in quick succession before passing one on
    // to the activity.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    searchView = finder.findRequiredView(source, R.id.mLlSearch, "method 'onClick'");
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlCategory = null;
    target.mSvCategory = null;
    target.mVpCategory = null;
    target.mRlEmpty = null;
    target.mLlHasData = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
