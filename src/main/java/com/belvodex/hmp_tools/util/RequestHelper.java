package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.util.Log;

import com.belvodex.hmp_023.config.Config;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.SAPInputEntity;
import com.belvodex.hmp_tools.entity.SAPOutputEntity;
import com.google.gson.reflect.TypeToken;
import com.tt.android.http.TTHttpBaseHelper;
import com.tt.android.http.TTHttpGetCommand;
import com.tt.android.http.TTHttpPostCommand;
import com.tt.android.http.TTHttpRequest;

import java.io.IOException;

/**
 * Blocking framework requests to the API root; run them off the main thread.
 */
public class RequestHelper {
    private Context context;

    public RequestHelper(Context context) {
        this.context = context;
    }

    /**
     * GET; returns the reply body, "" if the request failed.
     */
    public String get(String url) {
        TTHttpBaseHelper httpBaseHelper = TTHttpBaseHelper.getInstance();
        httpBaseHelper.setTTHttpGetCommand(TTHttpGetCommand.getInstance(context));
        TTHttpRequest httpRequest = TTHttpRequest.getInstance(0);
        httpRequest.setUrl(url);
        try {
            return httpBaseHelper.doHttpGet(httpRequest);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Posts the entity as JSON to the server's SAP bridge (Config.SAPCALL); null if there was no reply.
     */
    public BaseInputEntity<SAPOutputEntity> sapRequest(SAPInputEntity entity) {
        TTHttpBaseHelper httpBaseHelper = TTHttpBaseHelper.getInstance();
        httpBaseHelper.setTTHttpPostCommand(TTHttpPostCommand.getInstance(context));
        TTHttpRequest httpRequest = TTHttpRequest.getInstance();
        httpRequest.setNtype(3);
        httpRequest.setUrl(UrlHelper.appendDefaultParam(AppHelper.getInstance().getApiUrl() + Config.SAPCALL));
        httpRequest.setJson(GsonHelper.toJson(entity));
        String result = "";
        try {
            result = httpBaseHelper.doHttpPost(httpRequest);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("sapRequest", httpRequest.getUrl() + " -> " + result);
        return GsonHelper.getResult(result, new TypeToken<BaseInputEntity<SAPOutputEntity>>() {
        }.getType());
    }
}
