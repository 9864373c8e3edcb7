/*
 * Builds a new HlmipConnection for the given URL on every call; code outside the package has no
 * other way to get one, since the constructor is package-private.
 */
package com.belvodex.hmp_core.connection;

import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;

public class ConnecitonFactory {

    public static HlmipConnection createConnection(HlmipURL hlmipURL) {
        return new HlmipConnection(hlmipURL);
    }
}
