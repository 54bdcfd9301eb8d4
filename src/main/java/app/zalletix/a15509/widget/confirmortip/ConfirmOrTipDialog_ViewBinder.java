/*
 * Binds a ConfirmOrTipDialog by constructing its unbinder, which does every view lookup and
 * listener setup in its constructor and is returned so the caller can release them later.
 */
package app.zalletix.a15509.widget.confirmortip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmOrTipDialog_ViewBinder implements ViewBinder<ConfirmOrTipDialog> {
  @Override
  public Unbinder bind(Finder finder, ConfirmOrTipDialog target, Object source) {
    return new ConfirmOrTipDialog_Unbinder<>(target, finder, source);
  }
}
