/*
 * Server calls shared by the apps, built on the RequestHelper from BaseService.
 */
package com.belvodex.hmp_tools.service;

import android.content.Context;

import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.GsonHelper;
import com.belvodex.hmp_tools.util.UrlHelper;
import com.google.gson.reflect.TypeToken;

/**
 * Framework calls shared by the apps.
 */
public class CommonService extends BaseService {
    public CommonService(Context context) {
        super(context);
    }

    /**
     * The device user's user name in another system (e.g. "MES"); blocking, null if there was no reply.
     */
    public BaseInputEntity<String> getMapUserName(String mapSys) {
        // mapSys goes into the query unencoded: "X" gives "api/GetMapUserName?mapSys=X" on the API
        // root, before the default parameters are appended. getRequestHelper().get blocks, so run
        // this off the main thread.
        String url = UrlHelper.appendDefaultParam(AppHelper.getInstance().getApiUrl() + "api/GetMapUserName?mapSys=" + mapSys);
        return GsonHelper.getResult(getRequestHelper().get(url), new TypeToken<BaseInputEntity<String>>() {
        }.getType());
    }
}
