package com.tt.android.json;

import com.belvodex.hmp_tools.util.BaseApplication;
import com.google.gson.Gson;
import com.tt.android.http.TTHttpBaseHelper;
import com.tt.android.http.TTHttpPostCommand;
import com.tt.android.http.TTHttpRequest;
import com.tt.android.util.TTLogUtil;

import java.io.IOException;

public class OtherManager {

    private Gson gson = new Gson();

    /**
     * Posts the entity as JSON to url and parses the reply envelope, as sap.OtherService.sapCall
     * does. Blocking. Null for an empty reply; a reply that is not JSON throws.
     */
    public ResultEntity httpCall(String url, InputEntity inputEntity) throws IOException {
        String jsonstr = gson.toJson(inputEntity);
        TTLogUtil.i("输入参数:" + jsonstr);
        TTHttpBaseHelper httpBaseHelper = TTHttpBaseHelper.getInstance();
        httpBaseHelper.setTTHttpPostCommand(TTHttpPostCommand.getInstance(BaseApplication.getInstance()));
        TTHttpRequest httpRequest = TTHttpRequest.getInstance(3);
        httpRequest.setUrl(url);
        httpRequest.setJson(jsonstr);
        String returnStr = httpBaseHelper.doHttpPost(httpRequest);
        TTLogUtil.i("返回值:" + returnStr);
        return gson.fromJson(returnStr, ResultEntity.class);
    }
}
