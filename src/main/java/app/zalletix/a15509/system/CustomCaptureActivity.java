/*
 * Scan screen that reuses the base CaptureActivity with its own title. It closes itself with
 * finishAnimation after the base class has handled a photo capture result.
 */
package app.zalletix.a15509.system;

import android.os.Bundle;

import com.widget.google.zxing.client.android.CaptureActivity;

public class CustomCaptureActivity extends CaptureActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("扫码");

	}

	
	@Override
	public void getPhotoCaptureData(String msg) {
		super.getPhotoCaptureData(msg);
		this.finishAnimation();
	}
}
