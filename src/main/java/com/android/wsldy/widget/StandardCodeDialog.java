package com.android.wsldy.widget;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;

import com.base.BaseDialog;
import com.utils.QrCodeUtils;

/**
 * Shows the code of an exchanged coupon or goods as a QR code and as text, for the shop to scan or
 * read.
 */
public class StandardCodeDialog extends BaseDialog {

    private ImageView qrIv;
    private TextView codeTv;

    public StandardCodeDialog(Activity activity) {
        super(activity, R.layout.widget_standard_code_dialog, R.style.widget_dialog);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels * 5 / 6;
        getWindow().setAttributes(lp);
    }

    @Override
    public void initView() {
        qrIv = (ImageView) findViewById(R.id.widget_standard_code_qr);
        codeTv = (TextView) findViewById(R.id.widget_standard_code_text);
        findViewById(R.id.widget_standard_code_close).setOnClickListener(this);
    }

    /**
     * Shows the dialog with the code. Every exchange type (coupon or goods) shows its code the same
     * way.
     */
    public void setStandCode(int type, String code) {
        codeTv.setText(getContext().getString(R.string.widget_standard_code_title) + "：" + (code != null ? code : ""));
        new QrCodeUtils().createQrCode(code, qrIv);
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
