/*
 * Looks up the confirm-mode button in the given source and stores it on the activity's
 * mBtnConfirmChangeMode field. Its clicks go to the activity's onClick through a debouncing
 * listener. The view reference is kept so unbind can detach that listener later. unbind clears the
 * field, the listener and the target, so it can run only once.
 */
package app.zalletix.a15509.order.refund;

import android.view.View;
import android.widget.Button;

import app.zalletix.a15509.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class ModifyRefundTypeActivityBinding<T extends app.zalletix.a15509.order.refund.ModifyRefundTypeActivity> implements Unbinder {
    protected T target;

    private View confirmChangeModeView;

    public ModifyRefundTypeActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.mBtnConfirmChangeMode, "field 'mBtnConfirmChangeMode' and method 'onClick'");
        target.mBtnConfirmChangeMode = finder.castView(view, R.id.mBtnConfirmChangeMode, "field 'mBtnConfirmChangeMode'", Button.class);
        confirmChangeModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBtnConfirmChangeMode = null;

        confirmChangeModeView.setOnClickListener(null);
        confirmChangeModeView = null;

        this.target = null;
    }
}
