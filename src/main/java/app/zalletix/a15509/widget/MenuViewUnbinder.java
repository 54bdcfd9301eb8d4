package app.zalletix.a15509.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MenuViewUnbinder<T extends MenuView> implements Unbinder {
  protected T target;

  private View rlytMessageView;

  public MenuViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvMsgNum = finder.findRequiredViewAsType(source, R.id.mTvMsgNum, "field 'mTvMsgNum'", TextView.class);
    target.mIvMessage = finder.findRequiredViewAsType(source, R.id.mIvMessage, "field 'mIvMessage'", ImageView.class);
    View view = finder.findRequiredView(source, R.id.mRlytMessage, "field 'mRlytMessage' and method 'onClick'");
    target.mRlytMessage = finder.castView(view, R.id.mRlytMessage, "field 'mRlytMessage'", RelativeLayout.class);
    rlytMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMsgNum = null;
    target.mIvMessage = null;
    target.mRlytMessage = null;

    rlytMessageView.setOnClickListener(null);
    rlytMessageView = null;

    this.target = null;
  }
}
