package app.zalletix.a15509.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MenuView_ViewBinder implements ViewBinder<MenuView> {
  @Override
  public Unbinder bind(Finder finder, MenuView target, Object source) {
    return newUnbinder(finder, target, source);
  }

  public Unbinder newUnbinder(Finder finder, MenuView target, Object source) {
    return new MenuViewUnbinder<MenuView>(target, finder, source);
  }
}
