/*
 * Looks up the pavilion list activity's IRecyclerView by id and stores it in mIRCVProNation.
 * Unbind nulls that field and this object's own target, and a second unbind throws
 * IllegalStateException.
 */
package app.zalletix.a15509.product.productlist;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class ProductNationalPavilionListUnbinder<T extends ProductNationalPavilionList> implements Unbinder {
  protected T target;

  public ProductNationalPavilionListUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIRCVProNation = finder.findRequiredViewAsType(source, R.id.mIRCVProNation, "field 'mIRCVProNation'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRCVProNation = null;

    this.target = null;
  }
}
