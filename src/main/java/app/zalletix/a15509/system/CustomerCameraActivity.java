/*
 * Custom camera screen that takes one photo and hands it on. The camera is opened when the surface
 * is created, configured and previewed when the surface changes, and released when it is
 * destroyed. The capture button starts autofocus. A successful focus takes a JPEG, which is
 * rotated 90 degrees, written to a fixed file, scaled to 800 px wide and shown in editPic. Done
 * passes the image on according to the intent's AddbyCamera extra, while Cancel either retakes or
 * closes. isClicked, isCamera and isFirast together track where the user is in this cycle.
 */
package app.zalletix.a15509.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a15509.R;
import app.zalletix.a15509.comment.EvaluateDetailActivity;

import com.android.wsldy.util.BitmapCache;
import com.android.wsldy.util.BitmapLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class CustomerCameraActivity extends Activity implements
		Camera.AutoFocusCallback, SurfaceHolder.Callback,
		OnClickListener {
	private Animation operatingAnim;
	private static final String TAG = "CustomerCameraActivity";
	Camera myCamera;
	SurfaceView mySurfaceView;
	SurfaceHolder holder;
	Context mContext;
	Button capture;
	ImageView editPic;
	/**
	 * Every shot is written to this same path, overwriting the previous one.
	 */
	String filePath = "/sdcard/Pictures.jpg";
	/**
	 * When false, the next startCamera focuses and shoots. When true, the next startCamera
	 * restarts the preview and clears this flag.
	 */
	boolean isClicked = false;
	private boolean isCamera;
	private Bitmap icon;
	private TextView canceTv;
	private TextView doneTv;
	private String state;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		setContentView(R.layout.activity_customer_camera);
		// The caller must supply this extra: Done calls state.equals on it after a fresh shot,
		// which throws if state is null.
		state = getIntent().getStringExtra("AddbyCamera");
		operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.rotate_dialog);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		mySurfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
		canceTv = (TextView) findViewById(R.id.cancel_tv);
		canceTv.setOnClickListener(this);
		doneTv = (TextView) findViewById(R.id.done_tv);
		// Done stays inactive until a picture has been taken and processed.
		doneTv.setClickable(false);
		doneTv.setOnClickListener(this);
		holder = mySurfaceView.getHolder();
		holder.addCallback(this);
		mContext = this;
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		capture = (Button) findViewById(R.id.capture);
		editPic = (ImageView) findViewById(R.id.editPic);
		capture.setOnClickListener(takePicture);
		editPic.setOnClickListener(editOnClickListener);
	}

	/**
	 * 设置控制
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Camera.Parameters parameters = myCamera.getParameters();

		parameters.setPictureFormat(PixelFormat.JPEG);

		myCamera.setParameters(parameters);
		// This turns only the preview by 90 degrees. The saved picture is rotated separately in
		// onPictureTaken.
		myCamera.setDisplayOrientation(90);
		myCamera.startPreview();
	}

	/**
	 * 预览
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// setDone sets myCamera to null when the surface is destroyed, so a recreated surface
		// opens a fresh camera here.
		if (myCamera == null) {
			myCamera = Camera.open();
			try {
				myCamera.setPreviewDisplay(holder);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 释放
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is released whenever the surface goes away, for example when the activity
		// leaves the screen.
		setDone();

	}

	OnClickListener takePicture = new OnClickListener() {

		public void onClick(View v) {
			editPic.setImageResource(R.drawable.loading_bg);
			editPic.startAnimation(operatingAnim);
			startCamera();
		}
	};

	private void startCamera() {
		// A first call focuses and then shoots. A second call, from a retake or after a failed
		// shot, restarts the preview so the next press can shoot again.
		if (!isClicked) {
			myCamera.autoFocus(this);
			isClicked = true;
		} else {
			if (myCamera != null) {

				myCamera.startPreview();
				isClicked = false;
			}
		}
	}

	OnClickListener editOnClickListener = new OnClickListener() {

		public void onClick(View v) {
		}
	};

	public void onAutoFocus(boolean success, Camera camera) {
		// If focusing fails, nothing is taken and isClicked stays true. The next press then
		// restarts the preview instead of shooting.
		if (success) {
			Camera.Parameters params = myCamera.getParameters();
			params.setPictureFormat(ImageFormat.JPEG);
			myCamera.setParameters(params);
			myCamera.takePicture(null, null, jpeg);
		}
	}

	/**
	 * 获取照片
	 */
	PictureCallback jpeg = new PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			canceTv.setText("重拍");
			try {
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				File file = new File(filePath);
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file));
				Bitmap dstbmp;
				try {
					Matrix m = new Matrix();
					// Rotates the saved image by 90 degrees, matching the display orientation set
					// in surfaceChanged.
					m.postRotate(90);
					dstbmp = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), m, true);
					dstbmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 设置JPG

					bos.flush();
				} finally {
					bos.close();
				}
				// Any positive degree that BitmapCache reports for the saved file is also applied
				// to the scaled copy.
				int deg = BitmapCache.readPictureDegree(filePath);
				icon = changeBitmapToDrawable(dstbmp);
				if (deg > 0)
					icon = BitmapCache.rotateBitmap(icon, deg);
				// Only after the save and scale succeed does Done become usable, with isCamera and
				// isFirast marking a fresh shot.
				doneTv.setClickable(true);
				isCamera = true;
				isFirast = true;
				editPic.setImageBitmap(icon);
				if (operatingAnim != null)
					operatingAnim.cancel();
			} catch (Exception e) {
				e.printStackTrace();
				if (operatingAnim != null)
					operatingAnim.cancel();
				editPic.setImageBitmap(null);
				canceTv.setText("取消");
				startCamera();
			}
		}
	};

	public Bitmap changeBitmapToDrawable(Bitmap bitmap) {

		int width = bitmap.getWidth();

		int height = bitmap.getHeight();
		// Scales evenly to 800 px wide and keeps the aspect ratio. For example, 3000x4000 gives b
		// = 800/3000 ≈ 0.267, about 800x1067. Images narrower than 800 px are scaled up.
		int sdate = 800;
		float b = (float) sdate / width;
		Matrix matrix = new Matrix();
		matrix.postScale(b, b);
		// 通过创建图片,重設大小
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		return bitmap;
	}

	private void setDone() {
		// Only surfaceDestroyed calls this. The camera must not be used again until surfaceCreated
		// opens a new one.
		myCamera.stopPreview();
		myCamera.release();
		myCamera = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity. Returning false for every key leaves it to default handling as
		// well.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	private boolean isFirast = true;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_tv:
			// The label doubles as state: the retake text set in onPictureTaken means a photo is
			// shown and can be retaken, and any other text closes the screen.
			if (canceTv.getText().equals("重拍")) {
				canceTv.setText("取消");
				isCamera = false;
				editPic.setImageBitmap(null);
				// Setting isClicked first makes startCamera take its restart-preview branch and
				// clear the flag, so the next capture press shoots again.
				isClicked = true;
				startCamera();
			} else {
				finish();
			}
			break;
		case R.id.done_tv:
			if (icon != null) {
				// isFirast is cleared when Done is pressed without a fresh shot, and set again by
				// the next shot.
				if (isCamera&&isFirast) {
					// photo adds the image to BitmapLoader.bitmapList and opens
					// EvaluateDetailActivity; addbyCamera adds it to recycledBitmaps. For these
					// and any other state value, this activity then finishes.
					if (state.equals("photo")) {
						BitmapLoader.bitmapList.add(icon);
						Intent intent = new Intent(this,
								EvaluateDetailActivity.class);
						intent.putExtra("photos", "yesphoto");
						startActivityForResult(intent, SUCSSER);
					} else if (state.equals("addbyCamera")) {
						BitmapLoader.recycledBitmaps.add(icon);
					}
					finish();
					break;
				}
				isFirast = false;
			}
			break;
		}

	}

	/**
	 * Request code passed with the EvaluateDetailActivity launch.
	 */
	public static final int SUCSSER = 8;
}
