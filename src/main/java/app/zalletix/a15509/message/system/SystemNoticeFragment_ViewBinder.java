/*
 * Gives ButterKnife a ViewBinder for SystemNoticeFragment, and bind() returns an Unbinder whose
 * constructor performs the view lookup.
 */
package app.zalletix.a15509.message.system;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemNoticeFragment_ViewBinder implements ViewBinder<SystemNoticeFragment> {
  @Override public Unbinder bind(Finder finder, SystemNoticeFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * The lookup happens while the unbinder is constructed, and the caller keeps that unbinder to
   * undo it.
   */
  public Unbinder createUnbinder(Finder finder, SystemNoticeFragment target, Object source) {
    return new SystemNoticeFragmentUnbinder<>(target, finder, source);
  }
}
