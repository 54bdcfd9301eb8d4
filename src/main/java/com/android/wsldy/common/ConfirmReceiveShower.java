/*
 * Shows a confirm-receipt dialog for an order and reports the order's trade id when the positive
 * button is pressed. One AlertDialog is created up front and reused. Each show sets the custom
 * layout and wires both buttons to this object's onClick.
 */
package com.android.wsldy.common;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.zalletix.a15509.R;
import app.zalletix.a15509.order.model.OrderModel;

public class ConfirmReceiveShower implements View.OnClickListener {

    private AlertDialog dialog;

    private OnConfirmListener listener;

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public ConfirmReceiveShower(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public void showConfirmDialog(OrderModel orderModel) {
        // A null order shows nothing.
        if (null != orderModel) {
            dialog.show();
            // The content view is set after show() because an AlertDialog installs its own layout
            // when first shown, and that would replace a layout set earlier.
            dialog.getWindow().setContentView(R.layout.dialog_confirm_receive);

            Button positiveBtn = (Button) dialog.getWindow().findViewById(R.id.positive_btn);
            // The trade id rides on the button tag and is read back in onClick.
            positiveBtn.setTag(orderModel.getTradeId());
            positiveBtn.setOnClickListener(this);

            Button negativeBtn = (Button) dialog.getWindow().findViewById(R.id.negative_btn);
            negativeBtn.setOnClickListener(this);
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String tradeId);
    }

    @Override
    public void onClick(View v) {
        // Either button closes the dialog; only the positive one calls onConfirm, and only when a
        // listener is set.
        dialog.dismiss();
        if (R.id.positive_btn == v.getId()&&null != listener) {
            listener.onConfirm((String) v.getTag());
        }
    }
}
