/*
 * Asks the package manager for this app's own package info and returns its versionCode.
 */
package com.solsaza.sj.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionCodeUtils {

    /**
     * 当前安装的版本号(versionCode)，读不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            // Flag 0 asks for no extra package details, which is enough for versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
