package app.zalletix.a15509.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class HomeHeadViewUnbinder<T extends HomeHeadView> implements Unbinder {
  protected T target;

  private View llytLeftMenuView;

  private View rlytHomeStoreCenterView;

  private View homeStoreHeadSearchView;

  public HomeHeadViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mHeader = finder.findRequiredViewAsType(source, R.id.mHeader, "field 'mHeader'", RelativeLayout.class);
    target.mShadow = finder.findRequiredView(source, R.id.mShadow, "field 'mShadow'");
    View view = finder.findRequiredView(source, R.id.mLlytLeftMenu, "field 'mLlytLeftMenu' and method 'onClick'");
    target.mLlytLeftMenu = finder.castView(view, R.id.mLlytLeftMenu, "field 'mLlytLeftMenu'", LinearLayout.class);
    llytLeftMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvScan = finder.findRequiredViewAsType(source, R.id.mIvScan, "field 'mIvScan'", ImageView.class);
    target.mIvHomeStoreCategory = finder.findRequiredViewAsType(source, R.id.mIvHomeStoreCategory, "field 'mIvHomeStoreCategory'", ImageView.class);
    target.mTvStoreTitle = finder.findRequiredViewAsType(source, R.id.mTvStoreTitle, "field 'mTvStoreTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.mRlytHomeStoreCenter, "field 'mRlytHomeStoreCenter' and method 'onClick'");
    target.mRlytHomeStoreCenter = finder.castView(view, R.id.mRlytHomeStoreCenter, "field 'mRlytHomeStoreCenter'", RelativeLayout.class);
    rlytHomeStoreCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mHomeStoreHeadSearch, "field 'mHomeStoreHeadSearch' and method 'onClick'");
    target.mHomeStoreHeadSearch = finder.castView(view, R.id.mHomeStoreHeadSearch, "field 'mHomeStoreHeadSearch'", ImageView.class);
    homeStoreHeadSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvHomestoreMessage = finder.findRequiredViewAsType(source, R.id.mIvMessage, "field 'mIvHomestoreMessage'", ImageView.class);
    target.mTvMsgNum = finder.findRequiredViewAsType(source, R.id.mTvMsgNum, "field 'mTvMsgNum'", TextView.class);
    target.mTvSearch = finder.findRequiredViewAsType(source, R.id.mTvSearch, "field 'mTvSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;
    target.mShadow = null;
    target.mLlytLeftMenu = null;
    target.mIvScan = null;
    target.mIvHomeStoreCategory = null;
    target.mTvStoreTitle = null;
    target.mRlytHomeStoreCenter = null;
    target.mHomeStoreHeadSearch = null;
    target.mIvHomestoreMessage = null;
    target.mTvMsgNum = null;
    target.mTvSearch = null;

    llytLeftMenuView.setOnClickListener(null);
    llytLeftMenuView = null;
    rlytHomeStoreCenterView.setOnClickListener(null);
    rlytHomeStoreCenterView = null;
    homeStoreHeadSearchView.setOnClickListener(null);
    homeStoreHeadSearchView = null;

    this.target = null;
  }
}
