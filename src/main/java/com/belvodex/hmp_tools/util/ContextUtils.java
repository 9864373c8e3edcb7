/*
 * Reads the app's own versionCode from the package manager. A missing package is logged and
 * reported as 0, so callers cannot tell it from a real 0.
 */
package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ContextUtils {
    /**
     * The app's versionCode from its manifest; 0 if the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
