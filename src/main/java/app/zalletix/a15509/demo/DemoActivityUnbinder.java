/*
 * Butter Knife binder for DemoActivity: the constructor finds each required view in source by id
 * and type and stores it in the activity's field, and unbind clears those fields again.
 */
package app.zalletix.a15509.demo;

import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class DemoActivityUnbinder<T extends DemoActivity> implements Unbinder {
  protected T target;
    
  public DemoActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has the wrong type; the quoted field
    // name appears in that error.
    target.mTvDemo = finder.findRequiredViewAsType(source, R.id.tvDemo, "field 'mTvDemo'", TextView.class);
    target.mTvClickDemo = finder.findRequiredViewAsType(source, R.id.mTvClickDemo, "field 'mTvClickDemo'", TextView.class);
    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
    target.ivDemo = finder.findRequiredViewAsType(source, R.id.ivDemo, "field 'ivDemo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing is allowed once; a second unbind call throws because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
      
    target.mTvDemo = null;
    target.mTvClickDemo = null;
    target.mIRecyclerView = null;
    target.ivDemo = null;

    this.target = null;
  }
}
