/*
 * Looks up the income and expenditure radio buttons, their radio group, the tab indicator image
 * and the view pager, and stores each in the matching field of an IntegralDetailActivity. The
 * unbind method nulls the same five fields. Unbind works once per instance; a second call throws.
 */
package app.zalletix.a15509.customer.integral;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class IntegralDetailActivityUnbinder<T extends IntegralDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is a required view cast to the field's type, so a missing id or a view of another
   * class stops binding with an exception that names the field.
   */
  public IntegralDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.integralIncomeBtn = finder.findRequiredViewAsType(source, R.id.integral_income_button, "field 'integralIncomeBtn'", RadioButton.class);
    target.integralExpendBtn = finder.findRequiredViewAsType(source, R.id.integral_expenditure_button, "field 'integralExpendBtn'", RadioButton.class);
    target.group = finder.findRequiredViewAsType(source, R.id.integral_rg, "field 'group'", RadioGroup.class);
    target.tabSelect = finder.findRequiredViewAsType(source, R.id.tab_select, "field 'tabSelect'", ImageView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.integral_detail_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.integralIncomeBtn = null;
    target.integralExpendBtn = null;
    target.group = null;
    target.tabSelect = null;
    target.viewPager = null;

    // Dropping the target last releases the activity and arms the null check above against repeat
    // calls.
    this.target = null;
  }
}
