// Stand-in for the maker's helper library class com.utils.AppInstallChecker, which no registry
// serves: asks the PackageManager whether a package is installed.
package com.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallChecker {

    public boolean isInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
