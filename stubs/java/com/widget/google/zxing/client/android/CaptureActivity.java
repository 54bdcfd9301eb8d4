/*
 * Stand-in for the maker's QR scanner com.widget.google.zxing.client.android.CaptureActivity (not
 * served). The camera is a device that can't be had: the frame is read from the image file named by
 * the intent extra EXTRA_IMAGE_PATH ("image_path") and decoded with zxing core. A code found ends the
 * scan through getPhotoCaptureData, which returns its text as extra "SCANRESULT" with RESULT_OK. With
 * no file or no code in it the page stays open, as a camera that sees no code does, until the user
 * goes back (RESULT_CANCELED).
 */
package com.widget.google.zxing.client.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.base.BaseAppCompatActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends BaseAppCompatActivity {

    /** Intent extra: path of the image file that stands for the camera frame. */
    public static final String EXTRA_IMAGE_PATH = "image_path";
    /** Result extra: the text of the code. */
    public static final String EXTRA_SCAN_RESULT = "SCANRESULT";

    private TextView statusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusView = new TextView(this);
        statusView.setGravity(Gravity.CENTER);
        statusView.setText("将二维码放入框内，即可自动扫描");
        setContentView(statusView);
        // Decoded after onCreate returns, so that subclasses finish setting up first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                String text = decode(getIntent().getStringExtra(EXTRA_IMAGE_PATH));
                if (text != null) {
                    getPhotoCaptureData(text);
                } else {
                    statusView.setText("未发现二维码");
                }
            }
        });
    }

    /** A code was read: its text goes back to the caller. */
    public void getPhotoCaptureData(String msg) {
        Intent data = new Intent();
        data.putExtra(EXTRA_SCAN_RESULT, msg);
        setResult(RESULT_OK, data);
    }

    /** The text of the code in the image file; null when there is no file or no code. */
    private static String decode(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
