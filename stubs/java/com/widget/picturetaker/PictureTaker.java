// Stand-in for the maker's widget library class com.widget.picturetaker.PictureTaker, which no
// registry serves: gets a picture from the system camera or from the picture gallery through
// their intents, and hands it on as a Bitmap to the OnTakePictureListener (null when the user
// came back without one). With cropping on, the picture is cut about its centre to aspectX:aspectY
// (1:1 unless set) and scaled to outputX x outputY when those are set; then it is scaled down to
// at most maxSize pixels a side when that is set. The result is written as a JPEG file in the
// directory named at construction, under the app's external files, and getPictureUri() answers it.
// The camera writes its full-size picture through android.support.v4.content.FileProvider with the
// authority "<package>.widget.fileprovider"; without that provider the camera's small preview
// picture is used.
package com.widget.picturetaker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.utils.PermissionCallBack;
import com.utils.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureTaker {

    public static final int REQUEST_CAMERA = 5101;
    public static final int REQUEST_ALBUM = 5102;

    /** Longest side a picture is decoded at before it is cut and scaled. */
    private static final int DECODE_LIMIT = 2048;

    private final Activity activity;
    private final File directory;

    private boolean cropEnabled;
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;
    private int maxSize;
    private OnTakePictureListener onTakePictureListener;

    private File cameraFile;
    private Uri pictureUri;

    public PictureTaker(Activity activity, String directoryName) {
        this.activity = activity;
        File base = activity.getExternalFilesDir(null);
        if (base == null) {
            base = activity.getFilesDir();
        }
        this.directory = new File(base, directoryName);
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setOnTakePictureListener(OnTakePictureListener listener) {
        this.onTakePictureListener = listener;
    }

    /** The file of the last picture handed to the listener. */
    public Uri getPictureUri() {
        return pictureUri;
    }

    /** Opens the camera, once the camera permission is held. */
    public void takePhoto() {
        PermissionManager.getInstance().requestPermission(activity, Manifest.permission.CAMERA, new PermissionCallBack() {
            @Override
            public void onSuccess(String permission) {
                startCamera();
            }

            @Override
            public void onfail(String permission) {
                Toast.makeText(activity, "没有使用相机的权限", Toast.LENGTH_SHORT).show();
                deliver(null);
            }
        });
    }

    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFile = newFile();
        if (cameraFile != null) {
            try {
                Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".widget.fileprovider", cameraFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                // no provider for this directory: the camera answers its preview picture
                cameraFile = null;
            }
        }
        start(intent, REQUEST_CAMERA);
    }

    /** Opens the picture gallery. */
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_ALBUM);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的应用", Toast.LENGTH_SHORT).show();
            deliver(null);
        } catch (SecurityException e) {
            Toast.makeText(activity, "没有使用相机的权限", Toast.LENGTH_SHORT).show();
            deliver(null);
        }
    }

    /** Takes the answer of the camera or the gallery; other request codes are not for it. */
    public void onActivityResult(Intent data, int requestCode) {
        if (requestCode == REQUEST_CAMERA) {
            Bitmap bitmap = null;
            if (cameraFile != null && cameraFile.length() > 0) {
                bitmap = decode(Uri.fromFile(cameraFile));
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
            Bitmap result = bitmap != null ? finish(bitmap) : null;
            // the camera's own file is done with: finish() wrote the result to a file of its own
            if (cameraFile != null) {
                cameraFile.delete();
                cameraFile = null;
            }
            deliver(result);
        } else if (requestCode == REQUEST_ALBUM) {
            Bitmap bitmap = data != null && data.getData() != null ? decode(data.getData()) : null;
            deliver(bitmap != null ? finish(bitmap) : null);
        }
    }

    public void handleResult(Intent data, int requestCode) {
        onActivityResult(data, requestCode);
    }

    public void handleActivityResult(Intent data, int requestCode) {
        onActivityResult(data, requestCode);
    }

    private void deliver(Bitmap bitmap) {
        if (onTakePictureListener != null) {
            onTakePictureListener.onPictureTaked(bitmap);
        }
    }

    private File newFile() {
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }
        return new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Reads the picture at uri, sampled down to DECODE_LIMIT and turned upright. */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= DECODE_LIMIT) {
                options.inSampleSize *= 2;
            }
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                return null;
            }
            int degrees = rotation(uri);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            return bitmap;
        } catch (IOException e) {
            return null;
        } catch (SecurityException e) {
            return null;
        }
    }

    private int rotation(Uri uri) {
        ExifInterface exif = null;
        try {
            if ("file".equals(uri.getScheme())) {
                exif = new ExifInterface(uri.getPath());
            } else if (Build.VERSION.SDK_INT >= 24) {
                InputStream in = activity.getContentResolver().openInputStream(uri);
                if (in != null) {
                    try {
                        exif = new ExifInterface(in);
                    } finally {
                        in.close();
                    }
                }
            }
        } catch (IOException e) {
            exif = null;
        }
        if (exif == null) {
            return 0;
        }
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Cuts and scales as set, writes the file, and answers the bitmap. */
    private Bitmap finish(Bitmap bitmap) {
        if (cropEnabled) {
            int ax = aspectX > 0 ? aspectX : 1;
            int ay = aspectY > 0 ? aspectY : 1;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropWidth = width;
            int cropHeight = width * ay / ax;
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = height * ax / ay;
            }
            bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
            if (outputX > 0 && outputY > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, outputX, outputY, true);
            }
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize > 0 && longest > maxSize) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSize / longest,
                    bitmap.getHeight() * maxSize / longest, true);
        }
        File file = newFile();
        pictureUri = null;
        if (file != null) {
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                pictureUri = Uri.fromFile(file);
            } catch (IOException e) {
                pictureUri = null;
            }
        }
        return bitmap;
    }

    public interface OnTakePictureListener {

        void onPictureTaked(Bitmap bitmap);
    }
}
