/*
 * Declares the request operations OkhttpHelper implements. Variants taking a Type block and return
 * the parsed reply, variants taking a TTRequestCallBack deliver it asynchronously, and createURL
 * turns a path plus query into a full address.
 */
package com.belvodex.hmp_023.okhttpnetwork;

import android.support.annotation.NonNull;

import com.tt.android.http.TTRequestCallBack;

import java.lang.reflect.Type;

public interface OkhttpbaseService {

	<T> void getRequest(String url, String params, TTRequestCallBack mycallback);

	<T> void getRequest(String url, TTRequestCallBack mycallback);

	<E> void postRequest(@NonNull E outEntity, @NonNull String url,
			TTRequestCallBack mycallback);

	<E> void sapRequest(E outEntity, TTRequestCallBack mycallback);

	<T> T baseGetRequest(String url, String params, Type type);

	<T> T baseGetRequest(String url, Type type);

	<T, E> T basePostRequest(E outEntity, String url, String params, Type type);

	<T, E> T basePostRequest(E outEntity, String url, Type type);

	<T> void baseGetRequest(String url, String params,
			TTRequestCallBack requestCallBack);

	<T> void baseGetRequest(String url, TTRequestCallBack requestCallBack);

	<T, E> void basePostRequest(E outEntity, String url, String params,
			TTRequestCallBack requestCallBack);

	<T, E> void basePostRequest(E outEntity, String url,
			TTRequestCallBack requestCallBack);

	/**
	 * The request methods call this before every send; in OkhttpHelper the query is joined with
	 * '?' only when it is not blank.
	 */
	String createURL(String url, String params);

}
