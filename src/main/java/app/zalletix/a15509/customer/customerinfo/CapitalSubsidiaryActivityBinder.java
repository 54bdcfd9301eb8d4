/*
 * Binds the text and layout views, two indicator views and the list of a CapitalSubsidiaryActivity
 * into its fields, and releases them on unbind. Lookups run in the constructor through the Finder.
 * unbind nulls the same fields and then the target, so a repeat call throws.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class CapitalSubsidiaryActivityBinder<T extends CapitalSubsidiaryActivity> implements Unbinder {
  protected T target;

  public CapitalSubsidiaryActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView returns a plain View with no type check, so View01 and the indicators
    // accept any widget class the layout puts under those ids.
    target.View01 = finder.findRequiredView(source, R.id.View01, "field 'View01'");
    target.tvConsumption = finder.findRequiredViewAsType(source, R.id.tv_consumption_capital_subsidiary, "field 'tvConsumption'", TextView.class);
    target.rlconsumption = finder.findRequiredViewAsType(source, R.id.rl_consumption_capital_subsidiary, "field 'rlconsumption'", RelativeLayout.class);
    target.tvBooked = finder.findRequiredViewAsType(source, R.id.tv_booked_capital_subsidiary, "field 'tvBooked'", TextView.class);
    target.rlbooked = finder.findRequiredViewAsType(source, R.id.rl_booked_capital_subsidiary, "field 'rlbooked'", RelativeLayout.class);
    target.indicator01 = finder.findRequiredView(source, R.id.indicator01, "field 'indicator01'");
    target.indicator02 = finder.findRequiredView(source, R.id.indicator02, "field 'indicator02'");
    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.View01 = null;
    target.tvConsumption = null;
    target.rlconsumption = null;
    target.tvBooked = null;
    target.rlbooked = null;
    target.indicator01 = null;
    target.indicator02 = null;
    // No listeners are registered here, so unbinding only has to drop field references.
    target.mIRecyclerView = null;

    this.target = null;
  }
}
