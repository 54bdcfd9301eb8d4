/*
 * ButterKnife view binder for ProDetailActivity: bind builds a ProDetailActivityBinding from
 * target, finder and source and returns it as the Unbinder.
 */
package app.zalletix.a15509.product.productdetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProDetailActivity_ViewBinder implements ViewBinder<ProDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ProDetailActivity target, Object source) {
    return new ProDetailActivityBinding<>(target, finder, source);
  }
}
