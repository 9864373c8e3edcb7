package com.belvodex.hmp_core.config;

/**
 * Build settings of the app.
 */
public class LocalConfig {
    // 版本类型 0:测试版 1:正式版
    public static final int APP_TYPE = 1;
}
