package app.zalletix.a15509.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeHeadView_ViewBinder implements ViewBinder<HomeHeadView> {
  @Override
  public Unbinder bind(Finder finder, HomeHeadView target, Object source) {
    return newUnbinder(finder, target, source);
  }

  public Unbinder newUnbinder(Finder finder, HomeHeadView target, Object source) {
    return new HomeHeadViewUnbinder<HomeHeadView>(target, finder, source);
  }
}
