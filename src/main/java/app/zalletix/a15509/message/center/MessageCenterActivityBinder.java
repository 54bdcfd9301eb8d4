/*
 * Binds the message-center activity's unread count, system-message row and content frame, and
 * routes row clicks to onClick; unbind reverses this once.
 */
package app.zalletix.a15509.message.center;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MessageCenterActivityBinder<T extends MessageCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Saved only so unbind can detach the listener after the target's field is nulled.
   */
  private View rlytGoSystemMsgView;

  public MessageCenterActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvMsgNum = finder.findRequiredViewAsType(source, R.id.mTvMsgNum, "field 'mTvMsgNum'", TextView.class);
    View view = finder.findRequiredView(source, R.id.mRlytGoSystemMsg, "field 'mRlytGoSystemMsg' and method 'onClick'");
    target.mRlytGoSystemMsg = finder.castView(view, R.id.mRlytGoSystemMsg, "field 'mRlytGoSystemMsg'", RelativeLayout.class);
    rlytGoSystemMsgView = view;
    // The debouncing listener suppresses repeat clicks until the main thread re-enables it, so a
    // fast double tap gives a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mContentFrame = finder.findRequiredViewAsType(source, R.id.mContentFrame, "field 'mContentFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMsgNum = null;
    target.mRlytGoSystemMsg = null;
    target.mContentFrame = null;

    // Dropping the listener releases the target it captured.
    rlytGoSystemMsgView.setOnClickListener(null);
    rlytGoSystemMsgView = null;

    this.target = null;
  }
}
