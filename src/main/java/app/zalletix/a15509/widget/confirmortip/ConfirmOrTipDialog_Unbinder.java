/*
 * Connects a ConfirmOrTipDialog's fields to views found in a source through a Finder. It also
 * wires both buttons and the tip row to the dialog's onClick through debouncing listeners. The
 * constructor does every lookup at once, and unbind reverses it by nulling the fields and
 * detaching the three listeners. unbind can run only once, since a second call finds target null
 * and throws.
 */
package app.zalletix.a15509.widget.confirmortip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class ConfirmOrTipDialog_Unbinder<T extends ConfirmOrTipDialog> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * target's fields are nulled.
   */
  private View cancelClickView;

  private View sureClickView;

  private View tipOpClickView;

  public ConfirmOrTipDialog_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent or has the wrong type; the quoted text names the
    // field in that error.
    target.tvTipContent = finder.findRequiredViewAsType(source, R.id.tvTipContent, "field 'tvTipContent'", TextView.class);
    // Each clickable view is looked up once, cast into its field, and then given a listener, so
    // the field and the click handler share one view.
    view = finder.findRequiredView(source, R.id.mTvCancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = finder.castView(view, R.id.mTvCancel, "field 'mTvCancel'", TextView.class);
    cancelClickView = view;
    // DebouncingOnClickListener ignores quick repeat clicks, so a double tap does not fire sure
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvSure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = finder.castView(view, R.id.mTvSure, "field 'mTvSure'", TextView.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.llytConfirmOp = finder.findRequiredViewAsType(source, R.id.llytConfirmOp, "field 'llytConfirmOp'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.llytTipOp, "field 'llytTipOp' and method 'onClick'");
    target.llytTipOp = finder.castView(view, R.id.llytTipOp, "field 'llytTipOp'", LinearLayout.class);
    tipOpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTipContent = null;
    target.mTvCancel = null;
    target.mTvSure = null;
    target.llytConfirmOp = null;
    target.llytTipOp = null;

    // Listeners are removed through the stored views, because the target's fields were already set
    // to null above.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
    tipOpClickView.setOnClickListener(null);
    tipOpClickView = null;

    this.target = null;
  }
}
