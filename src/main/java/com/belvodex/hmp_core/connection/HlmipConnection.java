/*
 * Sends one request to the address held by an HlmipURL through the TT HTTP helpers, and returns
 * the reply body as text. The String overload posts the JSON as the body; the Map overload builds
 * a GET query string. Each overload sets its own command on the helper from
 * TTHttpBaseHelper.getInstance() just before sending, so the method used follows the overload
 * called.
 */
package com.belvodex.hmp_core.connection;

import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.tt.android.http.TTHttpBaseHelper;
import com.tt.android.http.TTHttpGetCommand;
import com.tt.android.http.TTHttpPostCommand;
import com.tt.android.http.TTHttpRequest;

import java.io.IOException;
import java.util.Map;

/**
 * Blocking calls to one URL through the TT HTTP layer; run them off the main thread.
 */
public class HlmipConnection {
    private HlmipURL hlmipURL;

    HlmipConnection(HlmipURL hlmipURL) {
        this.hlmipURL = hlmipURL;
    }

    /** POST json as the request body, returns the reply body. */
    public String commonRequest(String json) throws IOException {
        TTHttpBaseHelper httpBaseHelper = TTHttpBaseHelper.getInstance();
        httpBaseHelper.setTTHttpPostCommand(TTHttpPostCommand.getInstance(BaseApplication.getInstance()));
        TTHttpRequest httpRequest = TTHttpRequest.getInstance();
        httpRequest.setNtype(3);
        httpRequest.setUrl(hlmipURL.getUrl());
        httpRequest.setJson(json);
        return httpBaseHelper.doHttpPost(httpRequest);
    }

    /** GET with params added to the URL's query, returns the reply body. */
    public String commonRequest(Map<String, String> params) throws IOException {
        StringBuilder url = new StringBuilder(hlmipURL.getUrl());
        for (Map.Entry<String, String> param : params.entrySet()) {
            // For base "api/x" with parameters a=1 and b=2, this gives "api/x?a=1&b=2"; a base
            // that already holds "?" gets "&" first. Keys and values are appended as they are,
            // without URL encoding, in the map's iteration order.
            url.append(url.indexOf("?") < 0 ? "?" : "&").append(param.getKey()).append("=").append(param.getValue());
        }
        TTHttpBaseHelper httpBaseHelper = TTHttpBaseHelper.getInstance();
        httpBaseHelper.setTTHttpGetCommand(TTHttpGetCommand.getInstance(BaseApplication.getInstance()));
        TTHttpRequest httpRequest = TTHttpRequest.getInstance(0);
        httpRequest.setUrl(url.toString());
        return httpBaseHelper.doHttpGet(httpRequest);
    }
}
