/*
 * Binds an OpinionActivity's content and qq input fields and its submit button by resource id; no
 * listener is attached here. unbind nulls the three fields and then target.
 */
package app.zalletix.a15509.customer.customerinfo;

import android.widget.Button;
import android.widget.EditText;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class OpinionActivity_ViewBinding<T extends OpinionActivity> implements Unbinder
{
  protected T target;

  public OpinionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.content = finder.findRequiredViewAsType(source, R.id.et_opinion_content, "field 'content'", EditText.class);
    target.qq = finder.findRequiredViewAsType(source, R.id.et_qq, "field 'qq'", EditText.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.bt_submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.qq = null;
    target.submit = null;

    // Nulling target last makes a repeated unbind throw rather than run twice.
    this.target = null;
  }
}
