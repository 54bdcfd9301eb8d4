/*
 * Binds the required WebView of an AboutActivity into its mWVAboutMe field when constructed and
 * clears it in unbind; a second unbind finds target null and throws IllegalStateException, so
 * unbind may run only once.
 */
package app.zalletix.a15509.system;

import android.webkit.WebView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * View binding for AboutActivity.
 */
public class AboutActivityBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  public AboutActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mWVAboutMe = finder.findRequiredViewAsType(source, R.id.mWVAboutMe, "field 'mWVAboutMe'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWVAboutMe = null;

    this.target = null;
  }
}
