/*
 * Builds and shows a new AlertDialog for an order's store-pickup code on each call. It fills the
 * title, loads the QR and bar code pictures by URL through Universal Image Loader, and writes the
 * code as text. Nothing is kept between calls except the context, and the close button dismisses
 * the dialog it belongs to.
 */
package com.android.wsldy.common;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.order.model.OrderModel;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.StringUtils2;

/**
 * Shows the pickup code of a store-pickup order, as number, QR code and bar code, in the same code
 * dialog layout as the member code.
 */
public class PickupCodeDialog {

    private Context context;

    public PickupCodeDialog(Context context) {
        this.context = context;
    }

    public void showPickupCode(OrderModel order) {
        // A null order shows no dialog at all.
        if (order == null) {
            return;
        }
        // The content view is set after show(), which installs the dialog's own layout first.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_integral_record_code);

        TextView titleTv = (TextView) dialog.getWindow().findViewById(R.id.dialog_code_title_tv);
        titleTv.setText("取货码");

        ImageView qrCodeIv = (ImageView) dialog.getWindow().findViewById(R.id.iv_dialog_code_image);
        // A picture is requested only when its URL is non-empty; otherwise the image view keeps
        // whatever the layout gives it.
        if (!StringUtils2.isEmpty(order.getStorePickedUpCodeQrCodeUrl())) {
            ImageLoader.getInstance().displayImage(order.getStorePickedUpCodeQrCodeUrl(), qrCodeIv);
        }
        ImageView barCodeIv = (ImageView) dialog.getWindow().findViewById(R.id.iv_dialog_code2_image);
        if (!StringUtils2.isEmpty(order.getStorePickedUpCodeBarCodeUrl())) {
            // The bar-code view is made visible only when a bar-code URL exists, and is left as
            // the layout sets it otherwise.
            barCodeIv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(order.getStorePickedUpCodeBarCodeUrl(), barCodeIv);
        }

        TextView codeTv = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_exchange_code);
        // A null code shows the bare label, not the word null.
        codeTv.setText("取货码：" + (order.getStorePickedUpCode() == null ? "" : order.getStorePickedUpCode()));
        TextView tipTv = (TextView) dialog.getWindow().findViewById(R.id.tv_dialog_tag);
        // The hint line of the shared code layout is hidden for pickup codes.
        tipTv.setVisibility(View.GONE);

        dialog.getWindow().findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
