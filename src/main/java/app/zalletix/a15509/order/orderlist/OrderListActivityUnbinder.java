/*
 * Wires an OrderListActivity to its layout: the constructor looks up the back button, two tab
 * labels and the offline section by id, stores them in the activity's fields and routes clicks on
 * the first three to the activity's onClick. unbind reverses this, clearing the fields and click
 * listeners, and may run only once per instance.
 */
package app.zalletix.a15509.order.orderlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class OrderListActivityUnbinder<T extends OrderListActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields are cleared.
   */
  private View backView;

  private View leftTabView;

  private View rightTabView;

  public OrderListActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from source, so a
    // layout without mLlytBack cannot be bound.
    view = finder.findRequiredView(source, R.id.mLlytBack, "field 'mLlytBack' and method 'onClick'");
    target.mLlytBack = finder.castView(view, R.id.mLlytBack, "field 'mLlytBack'", LinearLayout.class);
    backView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvLeftTab, "field 'mTvLeftTab' and method 'onClick'");
    target.mTvLeftTab = finder.castView(view, R.id.mTvLeftTab, "field 'mTvLeftTab'", TextView.class);
    leftTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvRightTab, "field 'mTvRightTab' and method 'onClick'");
    target.mTvRightTab = finder.castView(view, R.id.mTvRightTab, "field 'mTvRightTab'", TextView.class);
    rightTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets no listener, so unbind only nulls its field.
    target.mLlytOffLine = finder.findRequiredViewAsType(source, R.id.mLlytOffLine, "field 'mLlytOffLine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlytBack = null;
    target.mTvLeftTab = null;
    target.mTvRightTab = null;
    target.mLlytOffLine = null;

    backView.setOnClickListener(null);
    backView = null;
    leftTabView.setOnClickListener(null);
    leftTabView = null;
    rightTabView.setOnClickListener(null);
    rightTabView = null;

    this.target = null;
  }
}
