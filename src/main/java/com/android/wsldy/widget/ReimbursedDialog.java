/*
 * A dialog sized to the whole screen that shows an image loaded from a URL string and closes when
 * the image or the surrounding layout is tapped, or on a touch outside. The constructor sizes the
 * window from the display metrics. setQRString hands the load to the Universal Image Loader, which
 * runs it asynchronously, using options built from a square default drawable. show() runs the base
 * init() only after the dialog is displayed.
 */
package com.android.wsldy.widget;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.zalletix.a15509.R;

import com.base.BaseDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.ImageOptionsFactory;
import com.widget.ScaleImageView;

public class ReimbursedDialog extends BaseDialog {

	private DisplayImageOptions photoOption = ImageOptionsFactory.create(R.drawable.ic_default_square);
	
	public ReimbursedDialog(Activity activity) {
		super(activity, R.layout.dialog_reimbursed,app.commonmodule.R.style.Dialog_reim);

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Example: on a 1080×1920 display the window becomes 1080×1920 pixels, then it is centered
		// vertically.
		params.width = screenWidth;
		params.height = screenHeight;
		getWindow().setAttributes(params);
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void initView() {
		super.initView();
		findViewById(app.commonmodule.R.id.tv_qrcode_iv).setOnClickListener(this);
		findViewById(app.commonmodule.R.id.dialog_shopguide_rl).setOnClickListener(this);
	}

	/**
	 * The image view is looked up by id on each call; returns this for chaining.
	 */
	public ReimbursedDialog setQRString(String qrString){
        ImageLoader.getInstance().displayImage(qrString, (ScaleImageView)findViewById(app.commonmodule.R.id.tv_qrcode_iv), photoOption);
		return this;
	}


	@Override
	public void show() {
		// init() follows super.show(), so it runs again on every show rather than once in the
		// constructor as in the other dialogs here.
		super.show();
		super.init();
	}

	@Override
	public void onClick(View v) {
		// Both registered views dismiss; any other id falls through with no action.
		switch (v.getId()) {
			case app.commonmodule.R.id.dialog_shopguide_rl:
				dismiss();
				break;
			case app.commonmodule.R.id.tv_qrcode_iv:
				dismiss();
				break;
		}
	}
	
}
