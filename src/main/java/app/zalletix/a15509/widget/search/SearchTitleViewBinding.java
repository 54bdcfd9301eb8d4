/*
 * Binds the views of a search title bar to the fields of a SeachTitleView target and routes clicks
 * on four of them to the target's onClick. The constructor looks up each view by id through the
 * Finder, casts it and stores it on the target. For the back, clear-history, cancel and
 * search-icon views it also keeps its own reference and installs a click listener. unbind()
 * reverses all of this once: it nulls the target's fields, detaches the four listeners and drops
 * the target, so a second call throws.
 */
package app.zalletix.a15509.widget.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.u1city.module.widget.ClearEditText;

public class SearchTitleViewBinding<T extends SeachTitleView> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener after the target's own field has been
   * nulled; the same holds for the three view fields below.
   */
  private View viewRlytBack;

  private View viewLlytClearHistory;

  private View viewTvCancelSearch;

  private View viewRlytSearchIcon;

  public SearchTitleViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookups fail at bind time if the id is absent from source, so a layout that
    // drops one of these views breaks construction, not a later click.
    target.mIvBack = finder.findRequiredViewAsType(source, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
    // The raw View is fetched first and cast separately because the uncast view is also needed for
    // the listener and for the saved reference.
    view = finder.findRequiredView(source, R.id.mRlytBack, "field 'mRlytBack' and method 'onClick'");
    target.mRlytBack = finder.castView(view, R.id.mRlytBack, "field 'mRlytBack'", RelativeLayout.class);
    viewRlytBack = view;
    // Butter Knife's debouncing listener collapses rapid repeated taps into one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views forward to the same target.onClick, so the target must tell
        // them apart by the id of the view it receives.
        target.onClick(v);
      }
    });
    target.mCetSearchKeyWord = finder.findRequiredViewAsType(source, R.id.mCetSearchKeyWord, "field 'mCetSearchKeyWord'", ClearEditText.class);
    target.mRcvSearchList = finder.findRequiredViewAsType(source, R.id.mRcvSearchList, "field 'mRcvSearchList'", RecyclerView.class);
    target.mLlytSearchList = finder.findRequiredViewAsType(source, R.id.mLlytSearchList, "field 'mLlytSearchList'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.mLlytClearHistory, "field 'mLlytClearHistory' and method 'onClick'");
    target.mLlytClearHistory = finder.castView(view, R.id.mLlytClearHistory, "field 'mLlytClearHistory'", LinearLayout.class);
    viewLlytClearHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCetFocus = finder.findRequiredViewAsType(source, R.id.mCetFocus, "field 'mCetFocus'", ClearEditText.class);
    view = finder.findRequiredView(source, R.id.mTvCancelSearch, "field 'mTvCancelSearch' and method 'onClick'");
    target.mTvCancelSearch = finder.castView(view, R.id.mTvCancelSearch, "field 'mTvCancelSearch'", TextView.class);
    viewTvCancelSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlytMenu = finder.findRequiredViewAsType(source, R.id.mRlytMenu, "field 'mRlytMenu'", RelativeLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.mRlytSearchIcon, "field 'mRlytSearchIcon' and method 'onClick'");
    target.mRlytSearchIcon = finder.castView(view, R.id.mRlytSearchIcon, "field 'mRlytSearchIcon'", RelativeLayout.class);
    viewRlytSearchIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlytRightMenu = finder.findRequiredViewAsType(source, R.id.mLlytRightMenu, "field 'mLlytRightMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() lands here because the last step of the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mRlytBack = null;
    target.mCetSearchKeyWord = null;
    target.mRcvSearchList = null;
    target.mLlytSearchList = null;
    target.mLlytClearHistory = null;
    target.mCetFocus = null;
    target.mTvCancelSearch = null;
    target.mRlytMenu = null;
    target.mTvTitle = null;
    target.mRlytSearchIcon = null;
    target.mLlytRightMenu = null;

    // The target's fields are already null at this point, so listeners can only be detached
    // through the saved view references; dropping those fields would leave the listeners and the
    // captured target attached.
    viewRlytBack.setOnClickListener(null);
    viewRlytBack = null;
    viewLlytClearHistory.setOnClickListener(null);
    viewLlytClearHistory = null;
    viewTvCancelSearch.setOnClickListener(null);
    viewTvCancelSearch = null;
    viewRlytSearchIcon.setOnClickListener(null);
    viewRlytSearchIcon = null;

    // Cleared last, so the guard above only trips once every field and listener has been released.
    this.target = null;
  }
}
