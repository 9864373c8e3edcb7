/*
 * Performs one blocking JSON call through ConnecitonFactory and logs the request and reply bodies
 * at info level through TTLogUtil.
 */
package com.tt.android.json;

import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.google.gson.Gson;
import com.tt.android.util.TTLogUtil;

import java.io.IOException;

public class OtherManager {

    /**
     * One Gson per manager, used for both directions.
     */
    private Gson gson = new Gson();

    /**
     * Posts the entity as JSON to url and parses the reply envelope, as sap.OtherService.sapCall
     * does. Blocking. Null for an empty reply; a reply that is not JSON throws.
     */
    public ResultEntity httpCall(String url, InputEntity inputEntity) throws IOException {
        String jsonstr = gson.toJson(inputEntity);
        TTLogUtil.i("输入参数:" + jsonstr);
        // An IOException from the connection is not caught here, unlike in RequestHelper, and
        // reaches the caller.
        String returnStr = ConnecitonFactory.createConnection(new HlmipURL(url, "", "", 0, "")).commonRequest(jsonstr);
        TTLogUtil.i("返回值:" + returnStr);
        return gson.fromJson(returnStr, ResultEntity.class);
    }
}
