/*
 * Wraps each server endpoint under the HMP_023/api path in one method: it builds the query string,
 * mostly from the signed-in user's name or factory code held by GlobleAPP's userFactory, and hands
 * it with a path and a TypeToken to OkhttpHelper. Every method except GetEngineerList uses the
 * blocking variants, which return the reply already parsed into a BaseInputEntity, so callers wait
 * for it. GetEngineerList instead delivers the raw reply to the given callback, and the POST
 * methods send the passed entity as a JSON body.
 */
package com.belvodex.hmp_023.okhttpnetwork;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_023.view.vo.entity.CollectionEntity;
import com.belvodex.hmp_023.view.vo.entity.CollectionListEntity;
import com.belvodex.hmp_023.view.vo.entity.FeedBackInfoEntity;
import com.belvodex.hmp_023.view.vo.entity.FeedbackListEntity;
import com.belvodex.hmp_023.view.vo.entity.OperationUserEntity;
import com.belvodex.hmp_023.view.vo.entity.OperationlogListEntity;
import com.belvodex.hmp_023.view.vo.entity.WarningRecordEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.http.TTRequestCallBack;

import java.util.List;

public class CommonService {

	/**
	 * Built once in the constructor from the same context and reused by every method.
	 */
	OkhttpHelper okhttpHelper;
	Context context;

	public CommonService(Context context) {
		this.context = context;
		okhttpHelper = OkhttpHelper.getOkhttpHelper(context);

	}

	/**
	 * Returns a fresh instance on every call, so no helper or state is shared between callers.
	 */
	public static CommonService getCommonService(Context context) {
		return new CommonService(context);
	}

	/**
	 * 获取工程师信息列表
	 */
	public void GetEngineerList(TTRequestCallBack call) {

		// Only the signed-in user's name is sent, and the reply reaches call as unparsed text; a
		// MyRequestCallBack can parse it.
		String param = "FeedbackUserName="

				+ GlobleAPP.getInstance().userFactory.getUserName();

		okhttpHelper.baseGetRequest("HMP_023/api/GetEngineerList", param, call);
	}

	/**
	 * 发送反馈信息
	 * 
	 * @param feedBackInfoEntity
	 */
	public BaseInputEntity<String> SaveFeedback(FeedBackInfoEntity feedBackInfoEntity) {

		// The anonymous TypeToken subclass keeps the full generic type BaseInputEntity<String> at
		// runtime, so Gson can parse the reply into it.
		return okhttpHelper.basePostRequest(feedBackInfoEntity, "HMP_023/api/SaveFeedback",

		new TypeToken<BaseInputEntity<String>>() {
		}.getType());

	}

	/**
	 * 获取反馈列表
	 * 
	 * @return
	 */
	public BaseInputEntity<FeedbackListEntity> GetFeedbackList(int Index) {

		// Index selects the page: for user abc and Index 2 this gives
		// FeedbackUserName=abc&PIndex=2, and the blocking GET later strips any spaces from this
		// string.
		String param = "FeedbackUserName=" + GlobleAPP.getInstance().userFactory.getUserName() + "&PIndex=" + Index;

		return okhttpHelper.baseGetRequest("HMP_023/api/GetFeedbackReplyList", param,
				new TypeToken<BaseInputEntity<FeedbackListEntity>>() {
				}.getType());
	}

	/**
	 * 获取收藏列表
	 * 
	 * @return
	 */
	public BaseInputEntity<CollectionListEntity> GetCollectionList(String CollectionType, int Index) {
		// CollectionType is inserted as given, so a null becomes the text "null" in the query.
		String param = "CollectionUserName=" + GlobleAPP.getInstance().userFactory.getUserName() + "&CollectionType="
				+ CollectionType + "&PIndex=" + Index;

		return okhttpHelper.baseGetRequest("HMP_023/api/GetCollectionList", param,
				new TypeToken<BaseInputEntity<CollectionListEntity>>() {
				}.getType());
	}

	/**
	 * 发送收藏信息
	 * 
	 * @param Entity
	 * @return
	 */
	public BaseInputEntity<String> SaveDrawingCollection(CollectionEntity Entity) {

		return okhttpHelper.basePostRequest(Entity, "HMP_023/api/SaveDrawingCollection",

		new TypeToken<BaseInputEntity<String>>() {
		}.getType());

	}

	/**
	 * 获取用户操作日志列表
	 * 
	 * @param Index
	 * @param UserName
	 *            人员
	 * @return
	 */
	public BaseInputEntity<OperationlogListEntity> GetOperationlogList(int Index, String UserName) {

		// Unlike the other lookups, the user name here comes from the caller, while the factory
		// code comes from the signed-in user.
		String param = "FactoryCode=" + GlobleAPP.getInstance().userFactory.getFactoryCode() + "&UserName=" + UserName + "&PIndex="
				+ Index;
		return okhttpHelper.baseGetRequest("HMP_023/api/GetOperationlogList", param,
				new TypeToken<BaseInputEntity<OperationlogListEntity>>() {
				}.getType());
	}

	/**
	 * 获取工厂中所有工作人员列表
	 * 
	 * @return
	 */
	public BaseInputEntity<List<OperationUserEntity>> GetOperationUserList() {

		// Both values come from the signed-in user, and no page index is sent.
		String param = "FactoryCode=" + GlobleAPP.getInstance().userFactory.getFactoryCode() + "&UserName="
				+ GlobleAPP.getInstance().userFactory.getUserName();

		return okhttpHelper.baseGetRequest("HMP_023/api/GetOperationUserList", param,
				new TypeToken<BaseInputEntity<List<OperationUserEntity>>>() {
				}.getType());
	}

	/**
	 * 获取用户报警信息列表
	 * 
	 * @param WarningUserName
	 * @return
	 */
	public BaseInputEntity<WarningRecordEntity> GetWarningRecord(String WarningUserName) {

		// The name is the caller's argument, not the signed-in user's, and no factory code or page
		// is sent.
		String param = "WarningUserName=" + WarningUserName;

		return okhttpHelper.baseGetRequest("HMP_023/api/GetWarningRecord", param,
				new TypeToken<BaseInputEntity<WarningRecordEntity>>() {
				}.getType());
	}

}
