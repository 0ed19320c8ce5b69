// Stand-in for com.xuexiang.xupdate.utils.UpdateUtils (XUpdate, not served here); not the library itself.
// Here: the installed version code from the PackageManager (-1 if it cannot be read).
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class UpdateUtils {

    private UpdateUtils() {
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
