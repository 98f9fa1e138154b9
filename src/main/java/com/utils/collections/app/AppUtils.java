package com.utils.collections.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * The app's versionName, or null when the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks for no extra package data; versionName itself may still be null if the
            // app does not set one.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
