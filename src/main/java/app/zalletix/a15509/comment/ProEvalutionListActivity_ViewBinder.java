/*
 * Acts as the ButterKnife entry point for ProEvalutionListActivity: bind delegates to
 * bindActivity, which returns a new unbinder that assigns the recycler view as it is constructed.
 */
package app.zalletix.a15509.comment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProEvalutionListActivity_ViewBinder implements ViewBinder<ProEvalutionListActivity> {
  @Override
  public Unbinder bind(Finder finder, ProEvalutionListActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ProEvalutionListActivity target, Object source) {
    return new ProEvalutionListActivityUnbinder<>(target, finder, source);
  }
}
