/*
 * Gives ButterKnife an unbinder for HotNewsActivity; the view lookup happens at bind time inside
 * HotNewsActivityUnbinder's constructor.
 */
package app.zalletix.a15509.store.news;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotNewsActivity_ViewBinder implements ViewBinder<HotNewsActivity> {
  @Override public Unbinder bind(Finder finder, HotNewsActivity target, Object source) {
    return new HotNewsActivityUnbinder<>(target, finder, source);
  }
}
