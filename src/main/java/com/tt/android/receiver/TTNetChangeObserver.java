package com.tt.android.receiver;

import com.tt.android.util.TTNetWorkUtil;

/** Told by TTNetWorkStateReceiver, on the main thread, when the network comes or goes. */
public class TTNetChangeObserver {

    /** A network is connected now; type is the kind of the active one. */
    public void onConnect(TTNetWorkUtil.netType type) {
    }

    /** No network is connected now. */
    public void onDisConnect() {
    }
}
