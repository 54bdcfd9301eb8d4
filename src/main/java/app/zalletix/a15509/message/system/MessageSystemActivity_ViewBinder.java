/*
 * ButterKnife binder for MessageSystemActivity: bind delegates to createUnbinder, which returns a
 * new MessageSystemActivityUnbinder built from the target, finder and source as the Unbinder for
 * that binding.
 */
package app.zalletix.a15509.message.system;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageSystemActivity_ViewBinder implements ViewBinder<MessageSystemActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageSystemActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      MessageSystemActivity target, Object source) {
    return new MessageSystemActivityUnbinder<MessageSystemActivity>(target, finder, source);
  }
}
