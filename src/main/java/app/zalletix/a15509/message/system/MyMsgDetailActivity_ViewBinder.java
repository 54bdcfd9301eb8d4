/*
 * ButterKnife binder for MyMsgDetailActivity: bind delegates to createUnbinder, which returns a
 * new MyMsgDetailActivityUnbinder built from the target, finder and source as the Unbinder for
 * that binding.
 */
package app.zalletix.a15509.message.system;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMsgDetailActivity_ViewBinder implements ViewBinder<MyMsgDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MyMsgDetailActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      MyMsgDetailActivity target, Object source) {
    return new MyMsgDetailActivityUnbinder<MyMsgDetailActivity>(target, finder, source);
  }
}
