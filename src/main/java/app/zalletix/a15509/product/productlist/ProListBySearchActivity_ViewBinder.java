/*
 * ButterKnife view binder for ProListBySearchActivity: bind delegates to bindActivity, which
 * returns a ProListBySearchActivityUnbinder built from the target activity, finder and source.
 */
package app.zalletix.a15509.product.productlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProListBySearchActivity_ViewBinder implements ViewBinder<ProListBySearchActivity> {
  @Override
  public Unbinder bind(Finder finder, ProListBySearchActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ProListBySearchActivity target, Object source) {
    return new ProListBySearchActivityUnbinder<>(target, finder, source);
  }
}
