/*
 * Gives the app its server root, read as a string resource through BaseApplication, and its fixed
 * app id, from one shared instance.
 */
package com.belvodex.hmp_tools.util;

import com.belvodex.hmp_023.R;

/**
 * App settings: the API root (string resource api_url, shipped in res/values/settings.xml) and the app id.
 */
public class AppHelper {
    private static final AppHelper instance = new AppHelper();

    public static AppHelper getInstance() {
        return instance;
    }

    /**
     * The API root, e.g. "http://127.0.0.1:17777/"; request paths are appended to it.
     */
    public String getApiUrl() {
        // Works only after BaseApplication.onCreate has set its instance; before that getInstance
        // returns null.
        return BaseApplication.getInstance().getString(R.string.api_url);
    }

    public String getAppId() {
        return "HMP_023";
    }
}
