/*
 * Dismisses the given dialog on any click it receives, then, only for the positive button, passes
 * that button's String tag to the optional confirm callback.
 */
package app.zalletix.a15509.order.widget;

import android.app.AlertDialog;
import android.view.View;

import app.zalletix.a15509.R;

public class ConfirmReceiveShower implements View.OnClickListener {
    private AlertDialog dialog;
    private OnConfirmListener listener;

    public ConfirmReceiveShower(AlertDialog dialog, OnConfirmListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so every clicked button closes the dialog; the button's tag must
        // be a String or null, or the cast throws.
        dialog.dismiss();
        if (view.getId() == R.id.positive_btn) {
            if (null != listener) {
                listener.onConfirm((String) view.getTag());
            }
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String toCustomer);
    }
}
