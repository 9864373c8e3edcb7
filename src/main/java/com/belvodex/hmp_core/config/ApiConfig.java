package com.belvodex.hmp_core.config;

/**
 * Paths under the API root (which ends in "/"); callers add the query string.
 */
public class ApiConfig {
    // 线路测试
    public static final String NETWORK_LINE_TEST = "api/CheckApiStatus";
    // 异常信息上传
    public static final String SAVE_APP_EXCEPTION = "api/App/SaveAppException";
}
