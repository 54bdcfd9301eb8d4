/*
 * Binds the home store header views of a HomeStoreRecycleFragment and routes taps on the category,
 * store-center and search views to the fragment's onClick. The constructor looks up each required
 * view in source through the Finder, assigns it to the fragment field and attaches a debounced
 * click listener. unbind reverses this, clearing the fragment fields and listeners, and may be
 * called only once.
 */
package app.zalletix.a15509.store.homestore;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.widget.HomeHeadView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class HomeStoreRecycleFragmentUnbinder<T extends HomeStoreRecycleFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * fields are cleared.
   */
  private View categoryView;

  private View storeCenterView;

  private View searchView;

  /**
   * findRequiredView and castView fail when a view is missing or has the wrong type, so the layout
   * must contain all six ids.
   */
  public HomeStoreRecycleFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mHeadBgView = finder.findRequiredView(source, R.id.mHeadBgView, "field 'mHeadBgView'");
    target.mHomeStoreHeader = finder.findRequiredViewAsType(source, R.id.mHomeStoreHeader, "field 'mHomeStoreHeader'", HomeHeadView.class);
    target.mTvStoreTitle = finder.findRequiredViewAsType(source, R.id.mTvStoreTitle, "field 'mTvStoreTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.mIvHomeStoreCategory, "field 'mIvHomeStoreCategory' and method 'onClick'");
    target.mIvHomeStoreCategory = finder.castView(view, R.id.mIvHomeStoreCategory, "field 'mIvHomeStoreCategory'", ImageView.class);
    categoryView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so quick double taps reach target.onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mRlytHomeStoreCenter, "field 'mRlytHomeStoreCenter' and method 'onClick'");
    target.mRlytHomeStoreCenter = finder.castView(view, R.id.mRlytHomeStoreCenter, "field 'mRlytHomeStoreCenter'", RelativeLayout.class);
    storeCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mHomeStoreHeadSearch, "field 'mHomeStoreHeadSearch' and method 'onClick'");
    target.mHomeStoreHeadSearch = finder.castView(view, R.id.mHomeStoreHeadSearch, "field 'mHomeStoreHeadSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadBgView = null;
    target.mHomeStoreHeader = null;
    target.mTvStoreTitle = null;
    target.mIvHomeStoreCategory = null;
    target.mRlytHomeStoreCenter = null;
    target.mHomeStoreHeadSearch = null;

    // Removing the listeners breaks their references to the fragment, so the views can no longer
    // call into it after unbinding.
    categoryView.setOnClickListener(null);
    categoryView = null;
    storeCenterView.setOnClickListener(null);
    storeCenterView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
