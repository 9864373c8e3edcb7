/*
 * Thin POST adapter between TTHttpBaseHelper and TTHttpCall; building the body from the request's
 * fields is left to TTHttpCall.doPost.
 */
package com.tt.android.http;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;

/** POST requests (body chosen by the request's ntype), handed on to the shared TTHttpCall. */
public class TTHttpPostCommand {

    private final TTHttpCall httpCall;

    private TTHttpPostCommand(TTHttpCall httpCall) {
        this.httpCall = httpCall;
    }

    public static TTHttpPostCommand getInstance(Context context) {
        return new TTHttpPostCommand(TTHttpCall.getInstance(context));
    }

    /** Blocking; returns the body. */
    public String execute(TTHttpRequest request) throws IOException {
        return httpCall.doPost(request);
    }

    /**
     * Returns at once with the OkHttp Call, and the callback gets the outcome later.
     */
    public <T> Call execute(TTHttpRequest request, TTRequestCallBack<T> callBack) throws IOException {
        return httpCall.doPostAsyn(request, callBack);
    }
}
