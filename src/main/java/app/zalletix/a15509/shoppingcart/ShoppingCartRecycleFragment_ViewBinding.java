/*
 * Binds the cart fragment's views through ButterKnife's Finder and undoes those bindings later.
 * The constructor looks up four required views and assigns them to the fragment's fields. It sends
 * clicks on the edit text and the back layout to target.onClick. unbind reverses all of this, and
 * a second call to it is refused.
 */
package app.zalletix.a15509.shoppingcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class ShoppingCartRecycleFragment_ViewBinding<T extends ShoppingCartRecycleFragment> implements Unbinder {
    protected T target;
    /**
     * The edit and back views are kept here only so that unbind can remove their click listeners.
     */
    private View editView;
    private View backView;

    public ShoppingCartRecycleFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredView fails when the id is missing from the layout; the description string
        // names the field in that error.
        target.mRCVShoppingCart = finder.findRequiredViewAsType(source, R.id.mRCVShoppingCart, "field 'mRCVShoppingCart'", IRecyclerView.class);
        View view = finder.findRequiredView(source, R.id.mTvEdit, "field 'mTvEdit' and method 'onClick'");
        target.mTvEdit = finder.castView(view, R.id.mTvEdit, "field 'mTvEdit'", TextView.class);
        this.editView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession. The edit
        // and back views both route to the same target.onClick, which must tell them apart by the
        // view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvMessage = finder.findRequiredViewAsType(source, R.id.mIvMessage, "field 'mIvMessage'", ImageView.class);
        View backLayout = finder.findRequiredView(source, R.id.mLlytBack, "field 'mLlytBack' and method 'onClick'");
        target.mLlytBack = finder.castView(backLayout, R.id.mLlytBack, "field 'mLlytBack'", LinearLayout.class);
        this.backView = backLayout;
        backLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the fragment fields and the click listeners so the bound views no longer point back
     * at the fragment. The target is set to null last, so a second call hits the
     * IllegalStateException guard.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRCVShoppingCart = null;
        target.mTvEdit = null;
        target.mIvMessage = null;
        target.mLlytBack = null;

        this.editView.setOnClickListener(null);
        this.editView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;

        this.target = null;
    }
}
