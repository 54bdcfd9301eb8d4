/*
 * Binds the main activity's tab bar and guide-notice views to its fields, routes tab clicks to its
 * onClick, and undoes all of it on unbind. The constructor looks up each view by id in the source
 * and casts it into the target's field. For the five clickable views, it also keeps the view in a
 * private field so unbind can detach that view's listener later. unbind may run only once: it
 * nulls the target fields, clears the listeners and drops the target reference.
 */
package app.zalletix.a15509.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.widget.RoundedImageView;

public class MainActivityBinder<T extends MainActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the binder as spent.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener after the matching activity field has been
   * nulled.
   */
  private View tabStoreView;

  private View tabFollowStoreView;

  private View ivTradingAreaView;

  private View tabShoppingView;

  private View tabMeView;

  public MainActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails if the layout lacks this id, and the description string names what
    // needed the view in that error.
    View view = finder.findRequiredView(source, R.id.mTabStore, "field 'mTabStore' and method 'onClick'");
    target.mTabStore = finder.castView(view, R.id.mTabStore, "field 'mTabStore'", TextView.class);
    tabStoreView = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it, so
    // a quick double tap gives a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mTabFollowStore, "field 'mTabFollowStore' and method 'onClick'");
    target.mTabFollowStore = finder.castView(view, R.id.mTabFollowStore, "field 'mTabFollowStore'", TextView.class);
    tabFollowStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mIvTradingArea, "field 'mIvTradingArea' and method 'onClick'");
    target.mIvTradingArea = finder.castView(view, R.id.mIvTradingArea, "field 'mIvTradingArea'", ImageView.class);
    ivTradingAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The trading-area label is bound without a click handler, so unbind has no listener to clear
    // for it.
    target.mTabTradingArea = finder.findRequiredViewAsType(source, R.id.mTabTradingArea, "field 'mTabTradingArea'", TextView.class);
    view = finder.findRequiredView(source, R.id.mTabShopping, "field 'mTabShopping' and method 'onClick'");
    target.mTabShopping = finder.castView(view, R.id.mTabShopping, "field 'mTabShopping'", TextView.class);
    tabShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mTabMe, "field 'mTabMe' and method 'onClick'");
    target.mTabMe = finder.castView(view, R.id.mTabMe, "field 'mTabMe'", TextView.class);
    tabMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvGuiderNoticeCloseIv = finder.findRequiredViewAsType(source, R.id.layout_guider_notice_close_iv, "field 'mIvGuiderNoticeCloseIv'", ImageView.class);
    target.mRivGuiderNoticePhotoRiv = finder.findRequiredViewAsType(source, R.id.layout_guider_notice_photo_riv, "field 'mRivGuiderNoticePhotoRiv'", RoundedImageView.class);
    target.mTvGuiderNoticeContent = finder.findRequiredViewAsType(source, R.id.layout_guider_notice_content_tv, "field 'mTvGuiderNoticeContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabStore = null;
    target.mTabFollowStore = null;
    target.mIvTradingArea = null;
    target.mTabTradingArea = null;
    target.mTabShopping = null;
    target.mTabMe = null;
    target.mIvGuiderNoticeCloseIv = null;
    target.mRivGuiderNoticePhotoRiv = null;
    target.mTvGuiderNoticeContent = null;

    // Each listener captures the target through onClick, so removing the listeners lets the
    // activity be released after unbind.
    tabStoreView.setOnClickListener(null);
    tabStoreView = null;
    tabFollowStoreView.setOnClickListener(null);
    tabFollowStoreView = null;
    ivTradingAreaView.setOnClickListener(null);
    ivTradingAreaView = null;
    tabShoppingView.setOnClickListener(null);
    tabShoppingView = null;
    tabMeView.setOnClickListener(null);
    tabMeView = null;

    this.target = null;
  }
}
