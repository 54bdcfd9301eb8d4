/*
 * Binds nine views of MyMsgDetailActivity, seven TextViews and two LinearLayouts, when
 * constructed. unbind() sets every bound field to null and then drops its own target reference.
 */
package app.zalletix.a15509.message.system;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class MyMsgDetailActivityUnbinder<T extends MyMsgDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Lookups run in field order, and the first missing or wrongly typed view stops construction
   * with an exception. Fields bound before it stay assigned.
   */
  public MyMsgDetailActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.textDate = finder.findRequiredViewAsType(source, R.id.textDate, "field 'textDate'", TextView.class);
    target.textSource = finder.findRequiredViewAsType(source, R.id.textSource, "field 'textSource'", TextView.class);
    target.textTitle = finder.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textContent = finder.findRequiredViewAsType(source, R.id.textContent, "field 'textContent'", TextView.class);
    // From here on several ids differ from their field names. For example, feedBackContentTv comes
    // from activity_my_msg_detail_feed_back_content_tv and textMsgContent from
    // tv_mymsgdetailcontent, so renaming a layout id means editing the id on that line, not the
    // field.
    target.feedBackContentTv = finder.findRequiredViewAsType(source, R.id.activity_my_msg_detail_feed_back_content_tv, "field 'feedBackContentTv'", TextView.class);
    target.feedBackContentLl = finder.findRequiredViewAsType(source, R.id.activity_my_msg_detail_feed_back_content_ll, "field 'feedBackContentLl'", LinearLayout.class);
    target.textMsgContent = finder.findRequiredViewAsType(source, R.id.tv_mymsgdetailcontent, "field 'textMsgContent'", TextView.class);
    target.textCheck = finder.findRequiredViewAsType(source, R.id.tv_check, "field 'textCheck'", TextView.class);
    target.llytMyMsgDetailContent = finder.findRequiredViewAsType(source, R.id.llyt_my_msg_detail_content, "field 'llytMyMsgDetailContent'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null only after all nine fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textDate = null;
    target.textSource = null;
    target.textTitle = null;
    target.textContent = null;
    target.feedBackContentTv = null;
    target.feedBackContentLl = null;
    target.textMsgContent = null;
    target.textCheck = null;
    target.llytMyMsgDetailContent = null;

    this.target = null;
  }
}
