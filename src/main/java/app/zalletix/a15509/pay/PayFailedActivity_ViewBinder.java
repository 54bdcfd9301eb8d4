package app.zalletix.a15509.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PayFailedActivity_ViewBinder implements ViewBinder<PayFailedActivity> {
  @Override
  public Unbinder bind(Finder finder, PayFailedActivity target, Object source) {
    // Hands all field binding to PayFailedActivityBinding for this target and source.
    return new PayFailedActivityBinding<>(target, finder, source);
  }
}
