package app.zalletix.a15509.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageView_ViewBinder implements ViewBinder<MessageView> {
  @Override
  public Unbinder bind(Finder finder, MessageView target, Object source) {
    return newUnbinder(finder, target, source);
  }

  public Unbinder newUnbinder(Finder finder, MessageView target, Object source) {
    return new MessageViewUnbinder<MessageView>(target, finder, source);
  }
}
