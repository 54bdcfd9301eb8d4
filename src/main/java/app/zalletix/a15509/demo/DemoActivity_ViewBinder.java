/*
 * Entry point Butter Knife calls for DemoActivity: bind delegates to createUnbinder, whose
 * constructor does the actual view lookups and returns the object that later clears them.
 */
package app.zalletix.a15509.demo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class DemoActivity_ViewBinder implements ViewBinder<DemoActivity> {
  @Override
  public Unbinder bind(Finder finder, DemoActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, DemoActivity target, Object source) {
    return new DemoActivityUnbinder<>(target, finder, source);
  }
}
