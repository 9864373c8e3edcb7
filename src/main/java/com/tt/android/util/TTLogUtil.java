/*
 * Sends framework log lines to logcat under one fixed tag, so they can be filtered as TTLog.
 */
package com.tt.android.util;

import android.util.Log;

/** Debug log of the framework. */
public class TTLogUtil {

    private static final String TAG = "TTLog";

    /** Logs at info level; a null message is logged as "null" (Log.i itself refuses null). */
    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
