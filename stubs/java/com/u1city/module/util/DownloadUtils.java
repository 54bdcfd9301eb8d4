// Stand-in for the maker's helper library class com.u1city.module.util.DownloadUtils, which no
// registry serves: the download itself is DownloadUtil.download.
package com.u1city.module.util;

import android.app.ProgressDialog;

import java.io.File;
import java.io.IOException;

public final class DownloadUtils {

    private DownloadUtils() {
    }

    public static File downloadFile(String url, ProgressDialog dialog) throws IOException {
        return DownloadUtil.download(url, dialog);
    }
}
