/*
 * Outcome of an asynchronous request: a parsed result of type T, or an error text.
 */
package com.tt.android.http;

/** Result of an asynchronous request; TTHttpCall calls it on the main thread. */
public interface TTRequestCallBack<T> {

    void onReqSuccess(T result);

    void onReqFailed(String errorMsg);
}
