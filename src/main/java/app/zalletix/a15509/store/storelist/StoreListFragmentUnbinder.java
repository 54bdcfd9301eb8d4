/*
 * Connects the seven view fields of a StoreListFragment and its back-layout click to a source
 * view, then undoes both. Every id is resolved as required, so a layout missing one fails during
 * binding. Clicks on the back view reach the fragment's onClick through a
 * DebouncingOnClickListener, which ignores a repeated tap that arrives before the previous one has
 * been handled. Unbind nulls the fields, detaches the listener and drops the fragment, after which
 * a second unbind throws IllegalStateException.
 */
package app.zalletix.a15509.store.storelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.widget.MenuView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class StoreListFragmentUnbinder<T extends StoreListFragment> implements Unbinder {
  protected T activity;

  /**
   * Kept so that unbind can remove the click listener it installs on this view.
   */
  private View backView;

  public StoreListFragmentUnbinder(final T target, Finder finder, Object source) {
    this.activity = target;

    target.mIvMessage = finder.findRequiredViewAsType(source, R.id.mIvMessage, "field 'mIvMessage'", ImageView.class);
    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
    target.mLlAttention = finder.findRequiredViewAsType(source, R.id.mLlAttention, "field 'mLlAttention'", LinearLayout.class);
    target.mRlPre = finder.findRequiredViewAsType(source, R.id.mRlPre, "field 'mRlPre'", RelativeLayout.class);
    target.mLlTip = finder.findRequiredViewAsType(source, R.id.mLlTip, "field 'mLlTip'", LinearLayout.class);
    target.mStoreListTopTv = finder.findRequiredViewAsType(source, R.id.mStoreListTopTv, "field 'mStoreListTopTv'", TextView.class);
    target.mMenuView = finder.findRequiredViewAsType(source, R.id.mMenuView, "field 'mMenuView'", MenuView.class);
    // Only the click target is looked up here; it is not stored on the fragment.
    backView = finder.findRequiredView(source, R.id.mLlytBack, "method 'onClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The listener holds the fragment captured at construction, so it always forwards to that
        // same instance.
        target.onClick(view);
      }
    });
  }

  @Override public void unbind() {
    T target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvMessage = null;
    target.mIRecyclerView = null;
    target.mLlAttention = null;
    target.mRlPre = null;
    target.mLlTip = null;
    target.mStoreListTopTv = null;
    target.mMenuView = null;

    // Removing the listener releases the fragment it captured, even if the view itself outlives
    // the binding.
    backView.setOnClickListener(null);
    backView = null;

    // With the target cleared, the null check at the top makes any repeat unbind fail fast.
    this.activity = null;
  }
}
