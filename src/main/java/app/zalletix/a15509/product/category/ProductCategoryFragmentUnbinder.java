package app.zalletix.a15509.product.category;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

/**
 * Assigns the fragment's required recycler view from the source on construction and nulls it on
 * unbind, which throws if the bindings are already cleared.
 */
public class ProductCategoryFragmentUnbinder<T extends ProductCategoryFragment> implements Unbinder {
  protected T target;

  public ProductCategoryFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecyclerView = null;

    this.target = null;
  }
}
