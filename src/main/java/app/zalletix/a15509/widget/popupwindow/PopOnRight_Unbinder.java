/*
 * Connects a PopOnRight to its inflated layout. The constructor looks up each required view in
 * source, stores it into the target's fields, and routes clicks on the eight menu rows to
 * target.onClick. It keeps its own references to those rows so that unbind can detach their
 * listeners after the target's fields are cleared. unbind may run once: the target reference is
 * cleared last, and a second call throws.
 */
package app.zalletix.a15509.widget.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class PopOnRight_Unbinder<T extends PopOnRight> implements Unbinder {
  protected T target;

  /**
   * Each of these eight fields holds a clickable row, so that its listener can be removed in
   * unbind.
   */
  private View msgView;

  private View mainView;

  private View shareView;

  private View popView;

  private View numMsgView;

  private View numMainView;

  private View numShareView;

  private View numPopView;

  public PopOnRight_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws an error quoting this description when the layout lacks the id, so
    // every bound id must exist in the inflated layout.
    View  view= finder.findRequiredView(source, R.id.mLlMsg, "field 'mLlMsg' and method 'onClick'");
    // castView checks that the view is a LinearLayout before it is stored on the target.
    target.mLlMsg = finder.castView(view, R.id.mLlMsg, "field 'mLlMsg'", LinearLayout.class);
    msgView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread runs
    // its posted reset, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mLlMain, "field 'mLlMain' and method 'onClick'");
    target.mLlMain = finder.castView(view, R.id.mLlMain, "field 'mLlMain'", LinearLayout.class);
    mainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mLlShare, "field 'mLlShare' and method 'onClick'");
    target.mLlShare = finder.castView(view, R.id.mLlShare, "field 'mLlShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mLlPop, "field 'mLlPop' and method 'onClick'");
    target.mLlPop = finder.castView(view, R.id.mLlPop, "field 'mLlPop'", LinearLayout.class);
    popView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mLlNumMsg, "field 'mLlNumMsg' and method 'onClick'");
    target.mLlNumMsg = finder.castView(view, R.id.mLlNumMsg, "field 'mLlNumMsg'", LinearLayout.class);
    numMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mLlNumMain, "field 'mLlNumMain' and method 'onClick'");
    target.mLlNumMain = finder.castView(view, R.id.mLlNumMain, "field 'mLlNumMain'", LinearLayout.class);
    numMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mLlNumShare, "field 'mLlNumShare' and method 'onClick'");
    target.mLlNumShare = finder.castView(view, R.id.mLlNumShare, "field 'mLlNumShare'", LinearLayout.class);
    numShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mLlNumPop, "field 'mLlNumPop' and method 'onClick'");
    target.mLlNumPop = finder.castView(view, R.id.mLlNumPop, "field 'mLlNumPop'", LinearLayout.class);
    numPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mTvMsgNum only displays a count and takes no clicks, so no view reference is stored for it.
    target.mTvMsgNum = finder.findRequiredViewAsType(source, R.id.mTvMsgNum, "field 'mTvMsgNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the exception stops a second pass over the nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlMsg = null;
    target.mLlMain = null;
    target.mLlShare = null;
    target.mLlPop = null;
    target.mLlNumMsg = null;
    target.mLlNumMain = null;
    target.mLlNumShare = null;
    target.mLlNumPop = null;
    target.mTvMsgNum = null;

    // Removing the listeners stops the rows from keeping this binding, and through it the target,
    // reachable.
    msgView.setOnClickListener(null);
    msgView = null;
    mainView.setOnClickListener(null);
    mainView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    popView.setOnClickListener(null);
    popView = null;
    numMsgView.setOnClickListener(null);
    numMsgView = null;
    numMainView.setOnClickListener(null);
    numMainView = null;
    numShareView.setOnClickListener(null);
    numShareView = null;
    numPopView.setOnClickListener(null);
    numPopView = null;

    // Cleared last, so a repeat call is caught by the check above.
    this.target = null;
  }
}
