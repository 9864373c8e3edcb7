/*
 * Answers connectivity questions from the active NetworkInfo alone. TTNetWorkStateReceiver uses
 * the same connected test, so both agree on what counts as online.
 */
package com.tt.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TTNetWorkUtil {

    /** Kind of the active network, as handed to TTNetChangeObserver.onConnect. */
    public enum netType {
        wifi, mobile, other
    }

    /** The active network, or null when there is none. */
    public static NetworkInfo getNetInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /** True when some network is connected. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getNetInfo(context);
        // A network that exists but is still connecting counts as offline.
        return info != null && info.isConnected();
    }

    /** True when the active network is a connected Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getNetInfo(context);
        // False both for a connected mobile network and for no network at all.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
