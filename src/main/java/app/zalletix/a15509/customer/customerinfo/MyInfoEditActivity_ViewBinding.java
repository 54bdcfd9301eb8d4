/*
 * Binds a MyInfoEditActivity's name, birth and sex widgets to its fields and sends taps on six
 * views to the activity's one onClick method, each through a DebouncingOnClickListener. The
 * constructor looks up every view by resource id in source. unbind nulls the nine target fields,
 * detaches the six listeners and then clears target, after which another unbind throws.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MyInfoEditActivity_ViewBinding<T extends MyInfoEditActivity> implements Unbinder
{
  protected T target;

  /**
   * Holds the same view as target.ivName, so unbind can still detach its listener after the target
   * field has been nulled.
   */
  private View viewIvName;

  private View viewRightBtn;

  private View viewBirth;

  private View viewMale;

  private View viewFemale;

  private View viewBack;

  public MyInfoEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // iv_name is both a field and a click source, so it is found once as a plain View, cast for
    // the field and reused for the listener; the description string covers both uses in any
    // failure message.
    view = finder.findRequiredView(source, R.id.iv_name, "field 'ivName' and method 'onClick'");
    // castView throws if the found view is not an ImageView.
    target.ivName = finder.castView(view, R.id.iv_name, "field 'ivName'", ImageView.class);
    viewIvName = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.llName = finder.findRequiredViewAsType(source, R.id.ll_name_edit, "field 'llName'", LinearLayout.class);
    target.tvBirth = finder.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvRealBirth = finder.findRequiredViewAsType(source, R.id.tv_real_birth, "field 'tvRealBirth'", TextView.class);
    target.llBirth = finder.findRequiredViewAsType(source, R.id.ll_birth, "field 'llBirth'", LinearLayout.class);
    target.ivMale = finder.findRequiredViewAsType(source, R.id.iv_male_choose, "field 'ivMale'", ImageView.class);
    target.ivFemale = finder.findRequiredViewAsType(source, R.id.iv_female_choose, "field 'ivFemale'", ImageView.class);
    target.llSex = finder.findRequiredViewAsType(source, R.id.ll_sex_edit, "field 'llSex'", LinearLayout.class);
    // The remaining five click targets have no field on the activity; only a listener is attached,
    // and the view is kept here for unbind.
    view = finder.findRequiredView(source, R.id.tv_rightBtn, "method 'onClick'");
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view) {
        // Every handler in this class calls the same target.onClick, which must branch on the view
        // it receives.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rtlt_birth, "method 'onClick'");
    viewBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rtlt_male, "method 'onClick'");
    viewMale = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rtlt_female, "method 'onClick'");
    viewFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ibt_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound-state flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.ivName = null;
    target.llName = null;
    target.tvBirth = null;
    target.tvRealBirth = null;
    target.llBirth = null;
    target.ivMale = null;
    target.ivFemale = null;
    target.llSex = null;

    // viewIvName is the same object the former target.ivName pointed to; nulling that field above
    // does not touch this reference, so the listener is still removed here.
    viewIvName.setOnClickListener(null);
    viewIvName = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewBirth.setOnClickListener(null);
    viewBirth = null;
    viewMale.setOnClickListener(null);
    viewMale = null;
    viewFemale.setOnClickListener(null);
    viewFemale = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
