/*
 * Sends HTTP requests through the TT http library and builds their addresses. Each request first
 * gets its full URL from createURL, then installs a GET or POST command on the shared
 * TTHttpBaseHelper instance before sending. The asynchronous variants hand the reply to a
 * TTRequestCallBack, while the blocking variants take the reply string and parse it with
 * GsonHelper into the requested Type. Overloads without params pass an empty string, which adds no
 * query.
 */
package com.belvodex.hmp_023.okhttpnetwork;

import android.content.Context;
import android.util.Log;

import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.GsonHelper;
import com.belvodex.hmp_tools.util.UrlHelper;
import com.tt.android.http.TTHttpBaseHelper;
import com.tt.android.http.TTHttpGetCommand;
import com.tt.android.http.TTHttpPostCommand;
import com.tt.android.http.TTHttpRequest;
import com.tt.android.http.TTRequestCallBack;
import com.tt.android.util.TTLogUtil;

import java.io.IOException;
import java.lang.reflect.Type;

public class OkhttpHelper implements OkhttpbaseService {
	private Context context;

	public OkhttpHelper(Context context) {
		this.context = context;
	}

	public static OkhttpHelper getOkhttpHelper(Context context) {
		return new OkhttpHelper(context);
	}

	@Override
	public String createURL(String url, String params) {

		// The shared NetWorkURL is overwritten with the configured API URL on every call, so
		// whatever connector it held before is replaced here.
		NetWorkURL netWorkURL = BaseApplication.getInstance().getNetWorkURL();
		netWorkURL.setConnectorURL(AppHelper.getInstance().getApiUrl());
		Log.i("内外网地址url", netWorkURL.getConnectorURL());

		String baseUrl = netWorkURL.getConnectorURL();

		baseUrl = baseUrl + url;

		// Blank params add no '?'. With connector B, path P and params x=1, the address becomes B
		// + P + "?x=1" before UrlHelper appends its default parameters.
		if (BaseStringUtil.isNotBlank(params)) {

			baseUrl = baseUrl + "?" + params;

		}

		baseUrl = UrlHelper.appendDefaultParam(baseUrl);
		Log.i("url", baseUrl);
		return baseUrl.trim();
	}

	// 异步get方式
	@Override
	public <T> void getRequest(String url, TTRequestCallBack mycallback) {

	}

	@Override
	public <T> void getRequest(String url, String params,
			TTRequestCallBack mycallback) {

	}

	@Override
	public <T> void baseGetRequest(String url, TTRequestCallBack mycallback) {
		baseGetRequest(url, "", mycallback);

	}

	@Override
	public <T> void baseGetRequest(String url, String params,
			TTRequestCallBack mycallback) {
		TTLogUtil.i("OKHTTP-3");
		TTHttpBaseHelper httpBaseHelper = TTHttpBaseHelper.getInstance();
		TTHttpGetCommand ttHttpGetCommand = TTHttpGetCommand.getInstance(context);
		// The command is set on the helper singleton before each send, so this GET uses a command
		// built from this helper's context.
		httpBaseHelper.setTTHttpGetCommand(ttHttpGetCommand);
		TTHttpRequest httpRequest = TTHttpRequest.getInstance(0);
		String geturl = createURL(url, params);

		httpRequest.setUrl(geturl);
		// An IOException is only printed and is not passed on to mycallback here.
		try {
			TTLogUtil.i("URL   = " + httpRequest.getUrl());
			httpBaseHelper.doHttpGet(httpRequest, mycallback);

		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	// 异步post方式

	@Override
	public <E> void postRequest(E outEntity, String url,
			TTRequestCallBack mycallback) {

	}

	@Override
	public <T, E> void basePostRequest(E outEntity, String url,
			TTRequestCallBack mycallback) {
		// Delegates with empty params, so the URL carries only the default parameters.
		basePostRequest(outEntity, url, "", mycallback);

	}

	@Override
	public <T, E> void basePostRequest(E outEntity, String url, String params,
			TTRequestCallBack requestCallBack) {
		TTHttpBaseHelper httpBaseHelper = TTHttpBaseHelper.getInstance();
		TTHttpPostCommand ttHttpPostCommand = TTHttpPostCommand
				.getInstance(context);
		httpBaseHelper.setTTHttpPostCommand(ttHttpPostCommand);
		TTHttpRequest httpRequest = TTHttpRequest.getInstance();
		httpRequest.setNtype(3);
		String post = "";
		String posturl = createURL(url, params);
		httpRequest.setUrl(posturl);
		// A null entity sends an empty body instead of being serialised.
		if (outEntity != null) {
			post = GsonHelper.toJson(outEntity);
		}
		httpRequest.setJson(post);
		try {
			httpBaseHelper.doHttpPost(httpRequest, requestCallBack);
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	@Override
	public <E> void sapRequest(E outEntity, TTRequestCallBack mycallback) {

	}

	// 同步get方式
	@Override
	public <T> T baseGetRequest(String url, String params, Type type) {
		TTLogUtil.i("OKHTTP-3");
		TTHttpBaseHelper httpBaseHelper = TTHttpBaseHelper.getInstance();
		TTHttpGetCommand ttHttpGetCommand = TTHttpGetCommand.getInstance(context);
		httpBaseHelper.setTTHttpGetCommand(ttHttpGetCommand);
		TTHttpRequest httpRequest = TTHttpRequest.getInstance(0);
		// Only the blocking GET removes every space from params, so a=x y is sent as a=xy; the
		// asynchronous GET keeps them.
		String get_params = params.replace(" ", "").trim();
		String geturl = createURL(url, get_params);

		httpRequest.setUrl(geturl);
		String result = "";
		try {
			TTLogUtil.i("URL   = " + httpRequest.getUrl());
			// Blocks until the reply text is read. On IOException the trace is printed and the
			// empty string is handed to GsonHelper.getResult.
			result = httpBaseHelper.doHttpGet(httpRequest);
			TTLogUtil.i("RESULT   = " + result);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return GsonHelper.getResult(result, type);
	}

	@Override
	public <T> T baseGetRequest(String url, Type type) {

		return baseGetRequest(url, "", type);
	}

	/**
	 * 同步post方式
	 */
	@Override
	public <T, E> T basePostRequest(E outEntity, String url, String params,
			Type type) {
		TTHttpBaseHelper httpBaseHelper = TTHttpBaseHelper.getInstance();
		TTHttpPostCommand ttHttpPostCommand = TTHttpPostCommand
				.getInstance(context);
		httpBaseHelper.setTTHttpPostCommand(ttHttpPostCommand);
		TTHttpRequest httpRequest = TTHttpRequest.getInstance();
		httpRequest.setNtype(3);
		String post = "";
		String posturl = createURL(url, params);
		httpRequest.setUrl(posturl);
		if (outEntity != null) {
			post = GsonHelper.toJson(outEntity);

		}
		String result = "";
		httpRequest.setJson(post);
		try {
			TTLogUtil.i("URL   = " + httpRequest.getUrl());
			TTLogUtil.i("POST   = " + post);
			result = httpBaseHelper.doHttpPost(httpRequest);
			TTLogUtil.i("RESULT   = " + result);

		} catch (IOException e) {

			e.printStackTrace();
		}
		// As with GET, a failed request leaves result empty, and that empty text is what gets
		// parsed.
		return GsonHelper.getResult(result, type);
	}

	@Override
	public <T, E> T basePostRequest(E outEntity, String url, Type type) {

		return basePostRequest(outEntity, url, "", type);
	}

}
