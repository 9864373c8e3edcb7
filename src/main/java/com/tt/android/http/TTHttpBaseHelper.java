/*
 * Routes a TTHttpRequest to whichever GET or POST command was set on this helper; the helper holds
 * no connection of its own. Set the command before calling the matching do-method.
 */
package com.tt.android.http;

import java.io.IOException;

import okhttp3.Call;

/**
 * Entry point for requests: set the command, then call doHttpGet/doHttpPost. The forms without a
 * callback block and return the body; the forms with one return at once and answer on the main
 * thread.
 */
public class TTHttpBaseHelper {

    private TTHttpGetCommand getCommand;
    private TTHttpPostCommand postCommand;

    /** A new helper, so requests on different threads do not share the commands set on it. */
    public static TTHttpBaseHelper getInstance() {
        return new TTHttpBaseHelper();
    }

    public void setTTHttpGetCommand(TTHttpGetCommand getCommand) {
        this.getCommand = getCommand;
    }

    public void setTTHttpPostCommand(TTHttpPostCommand postCommand) {
        this.postCommand = postCommand;
    }

    public String doHttpGet(TTHttpRequest request) throws IOException {
        // Throws NullPointerException if setTTHttpGetCommand was not called first; posts need
        // setTTHttpPostCommand the same way.
        return getCommand.execute(request);
    }

    public <T> Call doHttpGet(TTHttpRequest request, TTRequestCallBack<T> callBack) throws IOException {
        // The returned OkHttp Call can be cancelled while the request is in flight.
        return getCommand.execute(request, callBack);
    }

    public String doHttpPost(TTHttpRequest request) throws IOException {
        return postCommand.execute(request);
    }

    public <T> Call doHttpPost(TTHttpRequest request, TTRequestCallBack<T> callBack) throws IOException {
        return postCommand.execute(request, callBack);
    }
}
