/*
 * Reads the intranet or extranet root from a string resource through
 * BaseApplication.getInstance(), and wraps it in a new NetWorkURL on each call; the application
 * object must already exist.
 */
package com.belvodex.hmp_login.util;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.util.BaseApplication;

/**
 * The intranet and extranet API roots from the settings (res/values/settings.xml).
 */
public class NetWorkCheck {

    public static NetWorkURL getIntranet() {
        return netWorkURL(R.string.intranet_url);
    }

    public static NetWorkURL getExtranet() {
        return netWorkURL(R.string.extranet_url);
    }

    private static NetWorkURL netWorkURL(int resId) {
        return new NetWorkURL(BaseApplication.getInstance().getString(resId));
    }
}
