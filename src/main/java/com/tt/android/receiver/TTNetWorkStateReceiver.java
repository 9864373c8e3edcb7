/*
 * Turns each connectivity broadcast into a connected or disconnected call on every observer in a
 * static list, so any receiver instance serves all observers. The network kind is read from the
 * active NetworkInfo at broadcast time, not from the intent.
 */
package com.tt.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tt.android.util.TTNetWorkUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connectivity receiver that tells every registered observer about each
 * ConnectivityManager.CONNECTIVITY_ACTION. It must be registered in code with that action (a
 * manifest receiver is not given it on Android 7 and later).
 */
public class TTNetWorkStateReceiver extends BroadcastReceiver {

    /**
     * Copy-on-write, so an observer may register or unregister inside its callback without
     * breaking the loop. Tests clear this list by its field name, so renaming it breaks them.
     */
    private static final List<TTNetChangeObserver> observers = new CopyOnWriteArrayList<TTNetChangeObserver>();

    public static void registerObserver(TTNetChangeObserver observer) {
        // Equal observers are kept once, so a second registration does not double the calls.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeRegisterObserver(TTNetChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo info = TTNetWorkUtil.getNetInfo(context);
        boolean connected = info != null && info.isConnected();
        TTNetWorkUtil.netType type = null;
        if (connected) {
            type = info.getType() == ConnectivityManager.TYPE_WIFI ? TTNetWorkUtil.netType.wifi
                    : info.getType() == ConnectivityManager.TYPE_MOBILE ? TTNetWorkUtil.netType.mobile
                    : TTNetWorkUtil.netType.other;
        }
        for (TTNetChangeObserver observer : observers) {
            if (connected) {
                observer.onConnect(type);
            } else {
                observer.onDisConnect();
            }
        }
    }
}
