/*
 * Connects ButterKnife's binding to EvaluatsCenterActivity: bind passes straight to bindActivity,
 * whose new unbinder finds and assigns the views in its constructor and is returned for later
 * unbinding.
 */
package app.zalletix.a15509.comment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluatsCenterActivity_ViewBinder implements ViewBinder<EvaluatsCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, EvaluatsCenterActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, EvaluatsCenterActivity target, Object source) {
    return new EvaluatsCenterActivityUnbinder<>(target, finder, source);
  }
}
