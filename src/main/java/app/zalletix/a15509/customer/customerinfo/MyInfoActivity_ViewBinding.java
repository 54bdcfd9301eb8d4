/*
 * Wires a MyInfoActivity's views to its fields and routes taps on seven views to the activity's
 * single onClick method, using ButterKnife's Finder to look up each view by resource id in the
 * given source. The constructor stores the target and assigns eight typed view fields. It then
 * attaches a DebouncingOnClickListener to each clickable view and keeps that view in a private
 * field. unbind undoes this once: it nulls the target's fields, detaches every listener and clears
 * target, so a second call throws.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.widget.RoundedImageView;

public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder
{
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is what marks the
   * binding as already cleared.
   */
  protected T target;

  /**
   * These clickable views are kept here only so unbind can remove their listeners; the target has
   * no field of its own for them.
   */
  private View viewGender;

  private View viewCity;

  private View viewName;

  private View viewRealName;

  private View viewBirthday;

  private View viewCompleteInfoClose;

  private View viewInfoImage;

  public MyInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that failure message.
    target.tvCompleteInfo = finder.findRequiredViewAsType(source, R.id.tv_complete_myInfo, "field 'tvCompleteInfo'", TextView.class);
    target.rlCompleteInfo = finder.findRequiredViewAsType(source, R.id.rl_complete_myInfo, "field 'rlCompleteInfo'", RelativeLayout.class);
    target.myInfoImage = finder.findRequiredViewAsType(source, R.id.my_info_image, "field 'myInfoImage'", RoundedImageView.class);
    target.tvMyPhone = finder.findRequiredViewAsType(source, R.id.tv_my_phone, "field 'tvMyPhone'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRealName = finder.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvGender = finder.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    // Only a listener is wired for this row, and the view is not stored on the target. All seven
    // handlers call the same target.onClick, so the activity has to tell them apart by the view
    // passed in, for example by its id.
    view = finder.findRequiredView(source, R.id.rtlt_gender, "method 'onClick'");
    viewGender = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has posted its reset,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rtlt_city, "method 'onClick'");
    viewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rtlt_name, "method 'onClick'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rtlt_real_name, "method 'onClick'");
    viewRealName = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rtlt_birthday, "method 'onClick'");
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_complete_myInfo_close, "method 'onClick'");
    viewCompleteInfoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.my_info_image_rl, "method 'onClick'");
    viewInfoImage = view;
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
    // Copies the field to a local so that the null check and the clearing below act on one
    // reference.
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCompleteInfo = null;
    target.rlCompleteInfo = null;
    target.myInfoImage = null;
    target.tvMyPhone = null;
    target.tvName = null;
    target.tvRealName = null;
    target.tvBirthday = null;
    target.tvGender = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the target and would keep it reachable from the view.
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewCity.setOnClickListener(null);
    viewCity = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewRealName.setOnClickListener(null);
    viewRealName = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewCompleteInfoClose.setOnClickListener(null);
    viewCompleteInfoClose = null;
    viewInfoImage.setOnClickListener(null);
    viewInfoImage = null;

    // Cleared last; this is the value the check at the top of unbind reads.
    this.target = null;
  }
}
