/*
 * getUrl returns exactly the string passed in, so a call's query string must already be part of it
 * when the object is built.
 */
package com.belvodex.hmp_core.systemmgr.vo;

/**
 * Address of one server call. Callers pass type 0 for a JSON body and 1 for parameters, and way
 * "http" or ""; the connection's commonRequest overload decides the method, so only the URL is kept.
 */
public class HlmipURL {
    private String url;

    public HlmipURL(String url, String user, String password, int type, String way) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
