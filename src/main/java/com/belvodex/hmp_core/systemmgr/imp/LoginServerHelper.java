/*
 * Picks a working server line by sending a GET to each candidate status URL and checking the reply
 * envelope's Tag.
 */
package com.belvodex.hmp_core.systemmgr.imp;

import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;

public class LoginServerHelper {

    /**
     * Line test: asks the intranet URL, then the extranet URL, and returns the first one whose
     * reply has Tag "1". Throws when neither line answers.
     */
    public String netWorkLineTest(String urlWAN, String urlLAN, String way) throws IOException {
        // LAN is always tried before WAN, whatever the parameter order. Any exception on one line,
        // including an unparsable reply, is printed and the next line is tried.
        for (String url : new String[]{urlLAN, urlWAN}) {
            try {
                // The empty map sends the URL unchanged, so it must already carry its query
                // string.
                String reply = ConnecitonFactory.createConnection(new HlmipURL(url, "", "", 1, way))
                        .commonRequest(new HashMap<String, String>());
                BaseInputEntity<Object> result = GsonHelper.getResult(reply, new TypeToken<BaseInputEntity<Object>>() {
                }.getType());
                if (result != null && "1".equals(result.getTag())) {
                    return url;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when neither line gave a reply with Tag "1".
        throw new IOException("线路不通");
    }
}
