/*
 * Sends blocking requests through ConnecitonFactory. It hands back either the raw reply body or,
 * for the SAP bridge, the parsed envelope. Both methods catch IOException and turn it into an
 * empty reply, so callers see "" from get and null from sapRequest instead of an exception.
 */
package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.util.Log;

import com.belvodex.hmp_023.config.Config;
import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.SAPInputEntity;
import com.belvodex.hmp_tools.entity.SAPOutputEntity;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;

/**
 * Blocking framework requests to the API root through hmp_core's connection; run them off the main
 * thread.
 */
public class RequestHelper {

    /**
     * Stores nothing, not even the context, so an instance may be made for each call.
     */
    public RequestHelper(Context context) {
    }

    /**
     * GET; returns the reply body, "" if the request failed.
     */
    public String get(String url) {
        try {
            return ConnecitonFactory.createConnection(new HlmipURL(url, "", "", 1, "")).commonRequest(new HashMap<String, String>());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Posts the entity as JSON to the server's SAP bridge (Config.SAPCALL); null if there was no reply.
     */
    public BaseInputEntity<SAPOutputEntity> sapRequest(SAPInputEntity entity) {
        // The API root is read fresh each time, then appId and deviceId are appended after the
        // path.
        String url = UrlHelper.appendDefaultParam(AppHelper.getInstance().getApiUrl() + Config.SAPCALL);
        String result = "";
        try {
            result = ConnecitonFactory.createConnection(new HlmipURL(url, "", "", 0, "")).commonRequest(GsonHelper.toJson(entity));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("sapRequest", url + " -> " + result);
        // An empty result, from a failed request or an empty reply, parses to null through
        // GsonHelper.
        return GsonHelper.getResult(result, new TypeToken<BaseInputEntity<SAPOutputEntity>>() {
        }.getType());
    }
}
