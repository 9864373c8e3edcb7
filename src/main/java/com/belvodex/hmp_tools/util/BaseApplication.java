/*
 * Starts the app process. It records itself as the global instance, copies the server root into a
 * shared NetWorkURL, registers the connectivity receiver and starts location updates. Later code
 * reaches the context, device id and app id through getInstance, which is null until onCreate
 * runs.
 */
package com.belvodex.hmp_tools.util;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.tt.android.receiver.TTNetWorkStateReceiver;

/**
 * Base of the app's Application. The singleton is set in onCreate.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /**
     * Created once with the application and never replaced, so every caller shares the same
     * object.
     */
    private final NetWorkURL netWorkURL = new NetWorkURL();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before getApiUrl, which reads the string resource through this instance.
        instance = this;
        netWorkURL.setConnectorURL(AppHelper.getInstance().getApiUrl());
        // Connectivity broadcasts reach only receivers registered in code (Android 7+).
        registerReceiver(new TTNetWorkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        AMapLocationUtil.getInstance().start(this);
    }

    /**
     * The shared server address; OkhttpHelper sets it to the API root before each request.
     */
    public NetWorkURL getNetWorkURL() {
        return netWorkURL;
    }

    /**
     * The device id (Settings.Secure.ANDROID_ID), under which the server registers this device.
     */
    public String getDeviceId_2() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getAppId() {
        return AppHelper.getInstance().getAppId();
    }
}
