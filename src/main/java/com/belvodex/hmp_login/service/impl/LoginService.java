/*
 * Wraps two blocking start-up calls. netWorkLineTest builds the status URL on both configured
 * roots and hands them to LoginServerHelper, then maps the winning string back to its NetWorkURL.
 * deviceLogin posts the device and app ids as JSON to the Login path and parses the reply
 * envelope. Both turn an IOException into a null return.
 */
package com.belvodex.hmp_login.service.impl;

import android.content.Context;

import com.belvodex.hmp_core.config.ApiConfig;
import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.imp.LoginServerHelper;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_login.entity.UserInfo;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_login.util.NetWorkCheck;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.GsonHelper;
import com.belvodex.hmp_tools.util.UrlHelper;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Device login and line test. The calls block; run them off the main thread.
 */
public class LoginService {
    protected Context context;

    public LoginService(Context context) {
        this.context = context;
    }

    /**
     * Line test: returns the intranet or extranet address that answers the status call, or null if
     * neither does.
     */
    public NetWorkURL netWorkLineTest() {
        NetWorkURL intranetURL = NetWorkCheck.getIntranet();
        NetWorkURL extranetURL = NetWorkCheck.getExtranet();
        // Root "r/" gives "r/api/CheckApiStatus?appId=A&deviceid=D". Both roots get the same
        // suffix, so the returned string shows which root answered. The ids are not encoded.
        String param = "?appId=" + AppHelper.getInstance().getAppId()
                + "&deviceid=" + LoginApplication.getInstance().getDeviceId_2();
        String url_Lan = intranetURL.getConnectorURL() + ApiConfig.NETWORK_LINE_TEST + param;
        String url_WAN = extranetURL.getConnectorURL() + ApiConfig.NETWORK_LINE_TEST + param;
        try {
            // The helper tries LAN first, so when both lines answer the intranet wins; comparing
            // with url_Lan maps the answer back to its NetWorkURL.
            String answered = new LoginServerHelper().netWorkLineTest(url_WAN, url_Lan, "http");
            return url_Lan.equals(answered) ? intranetURL : extranetURL;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Logs the device in and returns its user and the app's menus; null when the server cannot be
     * reached.
     */
    public BaseInputEntity<UserInfo> deviceLogin() {
        // LinkedHashMap keeps insertion order, so the JSON lists DeviceId before AppId.
        Map<String, String> input = new LinkedHashMap<String, String>();
        input.put("DeviceId", LoginApplication.getInstance().getDeviceId_2());
        input.put("AppId", AppHelper.getInstance().getAppId());
        String url = UrlHelper.appendDefaultParam(AppHelper.getInstance().getApiUrl() + "api/Login");
        try {
            String reply = ConnecitonFactory.createConnection(new HlmipURL(url, "", "", 0, "http"))
                    .commonRequest(GsonHelper.toJson(input));
            // Only IOException becomes null; any other exception from the request or from parsing
            // reaches the caller.
            return GsonHelper.getResult(reply, new TypeToken<BaseInputEntity<UserInfo>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
