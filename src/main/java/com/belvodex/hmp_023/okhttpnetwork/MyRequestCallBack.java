/*
 * Adapts the raw-string TTRequestCallBack into a typed one. The reply text is parsed with
 * GsonHelper into the Type given at construction and passed to onPostSucess, and a failure message
 * goes to onPostFailed. EndPost runs after either, so subclasses can put shared clean-up there.
 */
package com.belvodex.hmp_023.okhttpnetwork;

import com.belvodex.hmp_tools.util.GsonHelper;
import com.tt.android.http.TTRequestCallBack;
import com.tt.android.util.TTLogUtil;

import java.lang.reflect.Type;

/**
 * 返回的数据进行解析
 * 
 * @param <T>
 */

public abstract class MyRequestCallBack<T> implements TTRequestCallBack<String> {

	Type type;

	/**
	 * 用于解析json的实体类
	 * 
	 * @param type
	 */
	public MyRequestCallBack(Type type) {
		this.type = type;
	}

	@Override
	public void onReqFailed(String errorMessage) {
		TTLogUtil.i("Failed =" + errorMessage);
		onPostFailed(errorMessage);
		EndPost();
	}

	/**
	 * 请求成功后，将json数据进行解析
	 */
	@Override
	public void onReqSuccess(String result) {
		TTLogUtil.i("result = " + result);
		T entity = GsonHelper.getResult(result, type);
		onPostSucess(entity);
		EndPost();

	}

	/**
	 * 手动解析json数据并回调
	 * 
	 * @param result
	 */
	public void Json2object(String result) {

		// Lets a caller push a JSON string it already holds through the same parse, success and
		// EndPost path as a network reply.
		TTLogUtil.i("RESULT = " + result);
		T entity = GsonHelper.getResult(result, type);
		onPostSucess(entity);
		EndPost();
	}

	/**
	 * 成功方法
	 * 
	 * @param result
	 */
	protected abstract void onPostSucess(T result);

	/**
	 * 失败方法
	 * 
	 * @param result
	 */
	protected abstract void onPostFailed(String result);

	/**
	 * 结束方法
	 */
	protected abstract void EndPost();

}
