/*
 * Looks up the promotion list activity's IRecyclerView by id and stores it in mIRCVProPromotion.
 * Unbind nulls that field and this object's own target, and a second unbind throws
 * IllegalStateException.
 */
package app.zalletix.a15509.product.productlist;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class ProPromotionListActivityUnbinder<T extends ProPromotionListActivity> implements Unbinder {
  protected T target;

  public ProPromotionListActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIRCVProPromotion = finder.findRequiredViewAsType(source, R.id.mIRCVProPromotion, "field 'mIRCVProPromotion'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRCVProPromotion = null;

    this.target = null;
  }
}
