/*
 * Creates the binder that attaches MessageCenterActivity views from the given source and returns
 * it as the handle for unbinding.
 */
package app.zalletix.a15509.message.center;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageCenterActivity_ViewBinder implements ViewBinder<MessageCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, MessageCenterActivity target, Object source) {
    return new MessageCenterActivityBinder<>(target, finder, source);
  }
}
