/*
 * ButterKnife view binder for ProPromotionListActivity: bind forwards to bindActivity, which
 * returns a ProPromotionListActivityUnbinder created from the target activity, finder and source.
 */
package app.zalletix.a15509.product.productlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProPromotionListActivity_ViewBinder implements ViewBinder<ProPromotionListActivity> {
  @Override
  public Unbinder bind(Finder finder, ProPromotionListActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ProPromotionListActivity target, Object source) {
    return new ProPromotionListActivityUnbinder<>(target, finder, source);
  }
}
