/*
 * Binds ProductListFragment's recycler view, its sort bar and its four sort tabs, and routes
 * clicks on each tab to the fragment's onClick. Each tab's view is kept in this class, so unbind
 * can detach its listener after nulling the fragment's fields. Unbind may run only once.
 */
package app.zalletix.a15509.product.productlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class ProductListFragmentUnbinder<T extends ProductListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the fragment's field so the listener can still be removed in unbind after that
   * field is nulled.
   */
  private View viewSort;

  private View viewSortBySalesNum;

  private View viewSortByLikeNum;

  private View viewSortByPrice;

  public ProductListFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRcvSearchProductList = finder.findRequiredViewAsType(source, R.id.mRcvSearchProductList, "field 'mRcvSearchProductList'", IRecyclerView.class);
    target.mLlytSort = finder.findRequiredViewAsType(source, R.id.mLlytSort, "field 'mLlytSort'", LinearLayout.class);
    // The view is found once and then cast, so the same instance serves as the mTvSort field and
    // as the click source.
    viewSort = finder.findRequiredView(source, R.id.mTvSort, "field 'mTvSort' and method 'onClick'");
    target.mTvSort = finder.castView(viewSort, R.id.mTvSort, "field 'mTvSort'", TextView.class);
    ((View) viewSort).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewSortBySalesNum = finder.findRequiredView(source, R.id.mTvSortBySalesNum, "field 'mTvSortBySalesNum' and method 'onClick'");
    target.mTvSortBySalesNum = finder.castView(viewSortBySalesNum, R.id.mTvSortBySalesNum, "field 'mTvSortBySalesNum'", TextView.class);
    ((View) viewSortBySalesNum).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewSortByLikeNum = finder.findRequiredView(source, R.id.mTvSortByLikeNum, "field 'mTvSortByLikeNum' and method 'onClick'");
    target.mTvSortByLikeNum = finder.castView(viewSortByLikeNum, R.id.mTvSortByLikeNum, "field 'mTvSortByLikeNum'", TextView.class);
    ((View) viewSortByLikeNum).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewSortByPrice = finder.findRequiredView(source, R.id.mTvSortByPrice, "field 'mTvSortByPrice' and method 'onClick'");
    target.mTvSortByPrice = finder.castView(viewSortByPrice, R.id.mTvSortByPrice, "field 'mTvSortByPrice'", TextView.class);
    ((View) viewSortByPrice).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcvSearchProductList = null;
    target.mLlytSort = null;
    target.mTvSort = null;
    target.mTvSortBySalesNum = null;
    target.mTvSortByLikeNum = null;
    target.mTvSortByPrice = null;

    viewSort.setOnClickListener(null);
    viewSort = null;
    viewSortBySalesNum.setOnClickListener(null);
    viewSortBySalesNum = null;
    viewSortByLikeNum.setOnClickListener(null);
    viewSortByLikeNum = null;
    viewSortByPrice.setOnClickListener(null);
    viewSortByPrice = null;

    this.target = null;
  }
}
