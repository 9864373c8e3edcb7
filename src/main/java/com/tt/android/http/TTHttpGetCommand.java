/*
 * Thin GET adapter between TTHttpBaseHelper and TTHttpCall. Each command holds the TTHttpCall it
 * got at creation and forwards both forms to it.
 */
package com.tt.android.http;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;

/** GET requests, handed on to the shared TTHttpCall. */
public class TTHttpGetCommand {

    private final TTHttpCall httpCall;

    /**
     * Private, so commands are only made through getInstance, which supplies the TTHttpCall.
     */
    private TTHttpGetCommand(TTHttpCall httpCall) {
        this.httpCall = httpCall;
    }

    public static TTHttpGetCommand getInstance(Context context) {
        return new TTHttpGetCommand(TTHttpCall.getInstance(context));
    }

    /** Blocking; returns the body. */
    public String execute(TTHttpRequest request) throws IOException {
        return httpCall.doGet(request);
    }

    public <T> Call execute(TTHttpRequest request, TTRequestCallBack<T> callBack) throws IOException {
        return httpCall.doGetAsyn(request, callBack);
    }
}
