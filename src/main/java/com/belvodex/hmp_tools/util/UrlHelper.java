/*
 * Adds the query pair appId and deviceId: "api/x" becomes "api/x?appId=HMP_023&deviceId=" plus the
 * id, and "api/x?a=1" gets them after "&". Needs BaseApplication's instance set.
 */
package com.belvodex.hmp_tools.util;

public class UrlHelper {
    /**
     * Appends the default query parameters appId and deviceId, after "?" or "&" as the URL needs.
     */
    public static String appendDefaultParam(String url) {
        return url + (url.contains("?") ? "&" : "?")
                + "appId=" + AppHelper.getInstance().getAppId()
                + "&deviceId=" + BaseApplication.getInstance().getDeviceId_2();
    }
}
