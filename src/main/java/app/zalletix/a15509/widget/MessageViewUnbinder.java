package app.zalletix.a15509.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MessageViewUnbinder<T extends MessageView> implements Unbinder {
  protected T target;

  private View llytMessageView;

  public MessageViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view = finder.findRequiredView(source, R.id.mLlytMessage, "field 'mLlytMessage' and method 'onClick'");
    target.mLlytMessage = finder.castView(view, R.id.mLlytMessage, "field 'mLlytMessage'", LinearLayout.class);
    llytMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMsgNum = finder.findRequiredViewAsType(source, R.id.mTvMsgNum, "field 'mTvMsgNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlytMessage = null;
    target.mTvMsgNum = null;

    llytMessageView.setOnClickListener(null);
    llytMessageView = null;

    this.target = null;
  }
}
