package app.zalletix.a15509.system;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.zalletix.a15509.R;

import java.io.File;

/**
 * The phone under the camera screen: its storage, its preview surface coming up, and the JPEG frame
 * its camera delivers once it has focused for a shot the user asked for.
 */
public final class CameraDevice {

    private CameraDevice() {
    }

    public static void showPreview(CustomerCameraActivity screen, File storage) {
        screen.filePath = storage.getPath();
        SurfaceView surface = screen.findViewById(R.id.surfaceView1);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(screen.holder);
            callback.surfaceChanged(screen.holder, PixelFormat.RGBA_8888, 720, 1280);
        }
    }

    public static void deliverShot(CustomerCameraActivity screen, byte[] jpeg) {
        assertTrue(shadowOf(screen.myCamera).hasRequestedAutoFocus());
        screen.jpeg.onPictureTaken(jpeg, screen.myCamera);
    }
}
