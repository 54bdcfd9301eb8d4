/*
 * Returns the amapsdk/offlineMap folder on external storage as a path ending in "/", creating
 * either folder if it is missing. When external storage is not mounted, it returns an empty string
 * and creates nothing. The Context argument is not used.
 */
package com.android.wsldy.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class OfflineMapPathUtil
{
    public static String getOfflinePath(Context mContext)
    {
        File file = null;
        String filePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  //判断sdcard是否存在
        {
            file = Environment.getExternalStorageDirectory();
            File amapsdkFile = new File(file, "amapsdk");
            if (!amapsdkFile.exists()) {
                amapsdkFile.mkdir();
            }
            File offlineMapFile = new File(amapsdkFile, "offlineMap");
            if (!offlineMapFile.exists()) {
                offlineMapFile.mkdir();
            }

            filePath = offlineMapFile.toString() + "/";
        }
        return filePath;
    }
}
