/*
 * Fills the dialog's three dot image fields from a source through a Finder. unbind clears those
 * fields and the target, and throws if it runs a second time. No click listeners are attached, so
 * there is nothing else to undo.
 */
package app.zalletix.a15509.widget.openstore;

import android.widget.ImageView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class OpenStoreDailog_Unbinder<T extends OpenStoreDailog> implements Unbinder {
  protected T target;

  public OpenStoreDailog_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvOne = finder.findRequiredViewAsType(source, R.id.mIvOne, "field 'mIvOne'", ImageView.class);
    target.mIvTwo = finder.findRequiredViewAsType(source, R.id.mIvTwo, "field 'mIvTwo'", ImageView.class);
    target.mIvThree = finder.findRequiredViewAsType(source, R.id.mIvThree, "field 'mIvThree'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvOne = null;
    target.mIvTwo = null;
    target.mIvThree = null;

    this.target = null;
  }
}
