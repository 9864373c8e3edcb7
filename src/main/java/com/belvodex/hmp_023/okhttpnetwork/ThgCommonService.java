/*
 * Builds query strings and typed requests for the server's HMP_023 API and hands them to an
 * OkhttpHelper obtained from the constructor's Context. Most endpoints come in a blocking form
 * that passes a Gson TypeToken, so the helper can parse the reply into a BaseInputEntity of the
 * right element type. Three queries also have a callback form that returns nothing and reports
 * through a TTRequestCallBack. The user name and factory code are read from the static
 * GlobleAPP.userFactory at call time, so it must be non-null before any method here except
 * LoginCheck, PasswordReset and SaveWarningRecord.
 */
package com.belvodex.hmp_023.okhttpnetwork;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_023.config.Config;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_023.view.vo.entity.BaseNoticeEntitty;
import com.belvodex.hmp_023.view.vo.entity.DrawingFileEntity;
import com.belvodex.hmp_023.view.vo.entity.IrregularitiesEntity;
import com.belvodex.hmp_023.view.vo.entity.LoginInfoEntity;
import com.belvodex.hmp_023.view.vo.entity.MatnrEntity;
import com.belvodex.hmp_023.view.vo.entity.PdfStreamEntity;
import com.belvodex.hmp_023.view.vo.entity.ProcedureEditionEntity;
import com.belvodex.hmp_023.view.vo.entity.ProcedureEntity;
import com.belvodex.hmp_023.view.vo.entity.ProcedureNoticeEntity;
import com.belvodex.hmp_023.view.vo.entity.TechnologicalDocumentNoticeEntity;
import com.belvodex.hmp_023.view.vo.entity.TechnologicalEntity;
import com.belvodex.hmp_023.view.vo.entity.UserFactory;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.http.TTRequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用服务
 * 
 */
public class ThgCommonService { 
	
	/**
	 * Shared by every request method and set once in the constructor.
	 */
	OkhttpHelper okhttpHelper;
	
	Context context;
	
	public ThgCommonService(Context context) { 
		this.context = context;	
		okhttpHelper = OkhttpHelper.getOkhttpHelper(context);
	} 
	
	
	/**
	 * Returns a new service on each call, so callers share no state here beyond what the helper
	 * itself holds.
	 */
	public static ThgCommonService getCommonService(Context ctx) { 
		return new ThgCommonService(ctx);
	}
	
	
	/**
	 * Callback form: NotificationType is fixed at 1, and the reply reaches callBack rather than
	 * the caller.
	 */
	public void GetNotificationList(TTRequestCallBack<?> callBack, String[] params) {
		String parameters = "UserName=" + GlobleAPP.userFactory.getUserName()
				+ "&NotificationType=" +"1";
		okhttpHelper.baseGetRequest(Config.GETNOTIFICATIONLIST,parameters,callBack);
	}	
	
	// Blocking form: the TypeToken tells the helper what to parse into.
	public BaseInputEntity<List<BaseNoticeEntitty>> GetNotificationList(String notificationType) {
		// Example: user u1 and type "2" give UserName=u1&NotificationType=2.
		String params = "UserName=" + GlobleAPP.userFactory.getUserName()
				+ "&NotificationType=" + notificationType;
		String methodName = Config.GETNOTIFICATIONLIST;
		return okhttpHelper.baseGetRequest(methodName,params,new TypeToken<BaseInputEntity<List<BaseNoticeEntitty>>>(){}.getType());
	}		
	
	/**
	 * Only params[0] is read, as the ErPid. An empty array throws ArrayIndexOutOfBoundsException
	 * before any request is sent.
	 */
	public void GetTechnologyByERpid(TTRequestCallBack<?> callBack, String[] params) {
		String parameters = "UserName=" + GlobleAPP.userFactory.getUserName()
				+ "&ErPid=" + params[0];
		okhttpHelper.baseGetRequest(Config.GETTECHNOLOGYBYERPID,parameters,callBack);
	}

	/**
	 * Blocking twin of the callback overload above. Java picks this one when no callback is passed
	 * as the first argument.
	 */
	public BaseInputEntity<TechnologicalDocumentNoticeEntity> GetTechnologyByERpid(String... params) {
		String parameters = "UserName=" + GlobleAPP.userFactory.getUserName()
				+ "&ErPid=" + params[0];
		String methodName = Config.GETTECHNOLOGYBYERPID;
		return okhttpHelper.baseGetRequest(methodName,parameters,new TypeToken<BaseInputEntity<TechnologicalDocumentNoticeEntity>>(){}.getType());
	}	
	
	public void GetDrawingByERpid(TTRequestCallBack<?> callBack, String... params) {
		String parameters = "UserName=" + GlobleAPP.userFactory.getUserName()
				+ "&ErPid=" + params[0];
		okhttpHelper.baseGetRequest(Config.GETDRAWINGBYERPID,parameters,callBack);
	}	
	
	/**
	 * Sends the same query as the callback GetDrawingByERpid, but parses the reply into a
	 * ProcedureNoticeEntity wrapper and returns it.
	 */
	public BaseInputEntity<ProcedureNoticeEntity> GetDrawingByERpid(String... params) {
		String parameters = "UserName=" + GlobleAPP.userFactory.getUserName()
				+ "&ErPid=" + params[0];
		String methodName = Config.GETDRAWINGBYERPID;
		return okhttpHelper.baseGetRequest(methodName,parameters,new TypeToken<BaseInputEntity<ProcedureNoticeEntity>>(){}.getType());
	}		
	
	// 登录验证
	public BaseInputEntity<UserFactory> LoginCheck(LoginInfoEntity loginInfoEntity) {
		// POST: the helper sends loginInfoEntity as the body to this path, which is written
		// literally here rather than taken from Config.
		String postRequest = "HMP_023/api/LoginCheck";
		return okhttpHelper.basePostRequest(loginInfoEntity,postRequest,new TypeToken<BaseInputEntity<UserFactory>>(){}.getType());
	}	
	
	// 重置密码 
	public BaseInputEntity<String> PasswordReset(LoginInfoEntity loginInfoEntity) {
		// Takes the same body type as LoginCheck. The reply's data is parsed as a plain String.
		String postRequest = "HMP_023/api/PasswordReset";
		return okhttpHelper.basePostRequest(loginInfoEntity,postRequest,new TypeToken<BaseInputEntity<String>>(){}.getType());
	}	
	
	public BaseInputEntity<ArrayList<UserFactory>> GetUserFactoryList() {
		// Only UserName is sent, so the reply depends on the current user alone.
		String params = "UserName=" + GlobleAPP.userFactory.getUserName();
		String methodName  = "HMP_023/api/GetUserFactoryList"; 		
    	return okhttpHelper.baseGetRequest(methodName,params,new TypeToken<BaseInputEntity<ArrayList<UserFactory>>>(){}.getType());
    }
	
	public BaseInputEntity<ArrayList<TechnologicalEntity>> GetCraftsmanshipList(String... params) {
		String methodName  = "HMP_023/api/GetCraftsmanshipList";	    
		// FactoryCode comes from the same userFactory as UserName, reached through the instance.
		// For example, Matnr M1 with factory F1 gives UserName=u1&Matnr=M1&FactoryCode=F1.
		String p = "UserName=" + GlobleAPP.userFactory.getUserName()
		+ "&Matnr="+params[0]+"&FactoryCode="+GlobleAPP.getInstance().userFactory.getFactoryCode(); 
    	return okhttpHelper.baseGetRequest(methodName,p,new TypeToken<BaseInputEntity<ArrayList<TechnologicalEntity>>>(){}.getType());
    }
	
	public BaseInputEntity<ArrayList<MatnrEntity>> GetMatnrListBySerialNumber(String... params) {
		String methodName  = "HMP_023/api/GetMatnrListBySerialNumber";	    
		String p = "UserName=" + GlobleAPP.userFactory.getUserName()
		+ "&Zeinr="+params[0]+"&QueryType="+(params.length>1?params[1]:"0"); 
    	return okhttpHelper.baseGetRequest(methodName,p,new TypeToken<BaseInputEntity<ArrayList<MatnrEntity>>>(){}.getType());
    }	
	
	public BaseInputEntity<ArrayList<ProcedureEntity>> GetProcedureList(String... params) {
		String methodName  = "HMP_023/api/GetProcedureList";	    
		// Expects params[0] as Date and params[1] as Matnr. Fewer than two arguments throw before
		// any request is made.
		String p = "Date="+params[0]+"&Matnr="+params[1]+"&UserName=" + GlobleAPP.userFactory.getUserName()
		+"&FactoryCode="+GlobleAPP.getInstance().userFactory.getFactoryCode();
    	return okhttpHelper.baseGetRequest(methodName,p,new TypeToken<BaseInputEntity<ArrayList<ProcedureEntity>>>(){}.getType());
    }

	public BaseInputEntity<ArrayList<ProcedureEditionEntity>> GetProcedureVersionList(String... params) {
		String methodName  = "HMP_023/api/GetProcedureVersionList";	    
		// Same layout as GetProcedureList, except that params[0] is sent as Vornr.
		String p = "Vornr="+params[0]+"&Matnr="+params[1]+"&UserName=" + GlobleAPP.userFactory.getUserName()
		+"&FactoryCode="+GlobleAPP.getInstance().userFactory.getFactoryCode();
    	return okhttpHelper.baseGetRequest(methodName,p,new TypeToken<BaseInputEntity<ArrayList<ProcedureEditionEntity>>>(){}.getType());
    }
  
	
    /**
     * 获取图纸图片流
     * @param technological
     * @return
     */
	public BaseInputEntity<ArrayList<PdfStreamEntity>> GetDrawingSheetList(TechnologicalEntity technological) {	
    	String methodName  = "HMP_023/api/GetDrawingSheetList";	
    	// Employeeid and UserName both carry the user name, and RealName is read from
    	// LoginApplication's user info. The string from the entity's DrawingFileEntity is appended
    	// directly, with no separator added here. If getDrawingFileEntity() returns null, this
    	// line throws a NullPointerException.
    	String p         = "Doc_type="+"PDF"+"&Employeeid="+ GlobleAPP.userFactory.getUserName()
    																+ "&UserName=" + GlobleAPP.userFactory.getUserName()
    																+ "&RealName=" + LoginApplication.getInstance().getUserinfo().get_user().getRealName()
    																+ technological.getDrawingFileEntity().toGetDrawingSheetString();  
    	return okhttpHelper.baseGetRequest(methodName,p,new TypeToken<BaseInputEntity<ArrayList<PdfStreamEntity>>>(){}.getType());
    } 
  
 	
	public BaseInputEntity<ArrayList<PdfStreamEntity>> GetDrawingVornrList(ProcedureEntity procedureEntity) {
		String methodName  = "HMP_023/api/GetDrawingVornrList";		
		// The procedure supplies its own leading parameters through toParams(). The user and
		// factory are appended after them.
		String p         = procedureEntity.toParams()+"&UserName=" + GlobleAPP.userFactory.getUserName()
												   +"&FactoryCode="+GlobleAPP.getInstance().userFactory.getFactoryCode();  
	   	return okhttpHelper.baseGetRequest(methodName,p,new TypeToken<BaseInputEntity<ArrayList<PdfStreamEntity>>>(){}.getType());
	}  
  
	public BaseInputEntity<ArrayList<DrawingFileEntity>> GetDrawingFileList(String... params) {
		String methodName  = "HMP_023/api/GetDrawingFileList";	    
		// Matnr from params[0] is appended after the user and factory.
		String p = "&UserName=" + GlobleAPP.userFactory.getUserName()+
    			   "&FactoryCode="+ GlobleAPP.getInstance().userFactory.getFactoryCode()+
    			   "&Matnr="+params[0];
    	return okhttpHelper.baseGetRequest(methodName,p,new TypeToken<BaseInputEntity<ArrayList<DrawingFileEntity>>>(){}.getType());
	}	
	
	// 根据文档号得到图纸列表
	public BaseInputEntity<ArrayList<DrawingFileEntity>> GetDrawingDoknrList(String... params) {
		String methodName  = "HMP_023/api/GetDrawingDoknrList";	    
		// params[0] carries the document number. The reply parses into the same DrawingFileEntity
		// list type as GetDrawingFileList.
		String p = "&UserName=" + GlobleAPP.userFactory.getUserName()+
    			   "&FactoryCode="+ GlobleAPP.getInstance().userFactory.getFactoryCode()+
    			   "&Doknr ="+params[0];
    	return okhttpHelper.baseGetRequest(methodName,p,new TypeToken<BaseInputEntity<ArrayList<DrawingFileEntity>>>(){}.getType());
	}	
	
 
	public BaseInputEntity<String> SaveWarningRecord(IrregularitiesEntity irregularitiesEntity) {
		String methodName  = "HMP_023/api/SaveWarningRecord";	    
    	// POSTs the whole IrregularitiesEntity as the body. The reply's data is a String.
    	return okhttpHelper.basePostRequest(irregularitiesEntity,methodName,new TypeToken<BaseInputEntity<String>>(){}.getType());
	}
}
