// Stand-in for the maker's helper library class com.u1city.module.util.DownloadUtil, which no
// registry serves: downloads a file over HTTP into the app's own download folder, showing the
// progress (in KB) in a ProgressDialog. Call it off the main thread.
package com.u1city.module.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadUtil {

    private static final int TIMEOUT_MILLIS = 15000;
    private static final String DEFAULT_NAME = "download.apk";

    private DownloadUtil() {
    }

    /** Downloads url; returns the saved file. Throws IOException when the download fails. */
    public static File download(String url, ProgressDialog dialog) throws IOException {
        File file = new File(downloadDir(dialog.getContext()), fileName(url));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            int length = connection.getContentLength();
            if (length > 0) {
                dialog.setMax(length / 1024);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long total = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    dialog.setProgress((int) (total / 1024));
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        return file;
    }

    private static File downloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    private static String fileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null || name.length() == 0 ? DEFAULT_NAME : name;
    }
}
