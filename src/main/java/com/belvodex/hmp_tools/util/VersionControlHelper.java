/*
 * Keeps the single version record the app fetched last. load asks the server through
 * RequestHelper.get and parses the reply envelope with this class as its Result type. Gson
 * therefore fills a fresh VersionControlHelper whose UpdateDate and Remark fields match the JSON
 * keys, and only those two values are copied into the singleton.
 */
package com.belvodex.hmp_tools.util;

import android.content.Context;

import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.google.gson.reflect.TypeToken;

/**
 * The app's version record (update date and remark) that the start fetches from the server.
 */
public class VersionControlHelper {
    private static final VersionControlHelper instance = new VersionControlHelper();

    /**
     * Starts empty, so the getters return "" until a load succeeds; a failed load keeps the
     * previous values.
     */
    private String UpdateDate = "";

    private String Remark = "";

    private VersionControlHelper() {
    }

    public static VersionControlHelper getInstance() {
        return instance;
    }

    /**
     * Blocking: fetches API root + "api/App/GetVersion?appId=HMP_023" and keeps the record when the
     * reply's Tag is "1". Returns whether it did. Run it off the main thread.
     */
    public boolean load(Context context) {
        String url = AppHelper.getInstance().getApiUrl() + "api/App/GetVersion?appId=" + AppHelper.getInstance().getAppId();
        BaseInputEntity<VersionControlHelper> reply = GsonHelper.getResult(new RequestHelper(context).get(url),
                new TypeToken<BaseInputEntity<VersionControlHelper>>() {
                }.getType());
        if (reply == null || !"1".equals(reply.getTag()) || reply.getResult() == null) {
            return false;
        }
        UpdateDate = reply.getResult().UpdateDate;
        Remark = reply.getResult().Remark;
        return true;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public String getRemark() {
        return Remark;
    }
}
