/*
 * Holds one request's URL, body kind and body data for TTHttpCall. It is built by a factory and
 * then filled through setters and the form map.
 */
package com.tt.android.http;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One request for TTHttpCall. ntype picks the POST body: 0 form fields (param_string),
 * 1 files (param_file), 2 bytes, 3 JSON (json).
 */
public class TTHttpRequest {

    private String url;
    /**
     * Stays 0, the form body, when the no-argument getInstance is used.
     */
    private int ntype;
    /**
     * Null until set; json and param_file get no defaults, unlike param_string.
     */
    private String json;
    private Map<String, File> param_file;
    /**
     * Created with the request, so callers can put fields without a null check.
     */
    private Map<String, String> param_string = new HashMap<String, String>();

    /** A new request of type 0. */
    public static TTHttpRequest getInstance() {
        return new TTHttpRequest();
    }

    /** A new request of the given type. */
    public static TTHttpRequest getInstance(int ntype) {
        TTHttpRequest request = new TTHttpRequest();
        // Any int is accepted; nothing ties it to the four listed kinds.
        request.ntype = ntype;
        return request;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getNtype() {
        return ntype;
    }

    public void setNtype(int ntype) {
        this.ntype = ntype;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public Map<String, File> getParam_file() {
        return param_file;
    }

    public void setParam_file(Map<String, File> param_file) {
        this.param_file = param_file;
    }

    /** Form fields for type 0, filled in place. */
    public Map<String, String> getParam_string() {
        return param_string;
    }
}
