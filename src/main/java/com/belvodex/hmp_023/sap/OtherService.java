/*
 * Talks to the connector service whose base URL comes from BaseApplication's NetWorkURL.
 * getMapUserName sends the token and mapSys in the query string and pulls the "Result" string out
 * of the JSON reply. sapCall and sapCall2Str serialise any object with Gson and send it to
 * Config.SAPCALL with the token; the first parses the reply into a ResultEntity and the second
 * returns it raw. Each call builds a fresh HlmipURL and connection, so only the Gson instance
 * carries over between calls.
 */
package com.belvodex.hmp_023.sap;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_023.config.Config;
import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.tt.android.database.TTDataBaseManager;
import com.tt.android.util.TTLogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherService {
	private TTDataBaseManager dbmanager;

	private Gson gson;

	private Context context;

	public OtherService() {
		dbmanager = new TTDataBaseManager(context,Config.dbName,Config.DB_VER);
		gson = new Gson();
	}

	public OtherService(Context context) {
		dbmanager = new TTDataBaseManager(context,Config.dbName,Config.DB_VER);
		this.context = context;
		gson = new Gson();
	}
	
	public String getMapUserName(String token, String mapSys) throws Exception {
		NetWorkURL netWorkURL = BaseApplication.getInstance().getNetWorkURL();
		
		String sapcall_url = netWorkURL.getConnectorURL() + "/api/GetMapUserName?" 
								+"token=" + token 
								+"&mapSys="+ mapSys;
		
		// the token is kept out of the log
		Log.i("sapusername_url", netWorkURL.getConnectorURL() + "/api/GetMapUserName?mapSys=" + mapSys);
		HlmipURL hlmipURL = new HlmipURL(sapcall_url, "", "", 1,
				Config.CONNECTIONWAY);
		
		String returnStr = ConnecitonFactory.createConnection(hlmipURL).commonRequest(new HashMap());
		
		Log.i("sapusername_url_result", returnStr + "11");
		
		// Stays empty if the reply is not JSON or has no "Result" string, because the
		// JSONException is only printed and not rethrown.
		String result = "";
		try {
			result = new JSONObject(returnStr).getString("Result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.i("sapusername_url_result", returnStr + "11");
		return result;
	}
	
	public ResultEntity sapCall(String token,Object bapiflatentity) throws Exception {
		NetWorkURL netWorkURL = BaseApplication.getInstance().getNetWorkURL();
		
		String sapcall_url = netWorkURL.getConnectorURL() + Config.SAPCALL +"?token="+token;
		
		// Any object is accepted, and Gson writes its fields by name while skipping nulls by
		// default. For example, an InputEntity with SAPName "F1" and every other field null
		// becomes {"SAPName":"F1"}.
		String jsonstr = gson.toJson(bapiflatentity);
		
		TTLogUtil.i("输入参数:"+jsonstr);
		HlmipURL hlmipURL = new HlmipURL(sapcall_url, "", "", 0,
				Config.CONNECTIONWAY);
		String returnStr = ConnecitonFactory.createConnection(hlmipURL).commonRequest(jsonstr);
		TTLogUtil.i("返回值:"+returnStr);
		// Gson returns null for a null or empty reply, so callers must check the result before
		// reading Tag or Result.
		ResultEntity resultEntity = gson.fromJson(returnStr,
				new TypeToken<ResultEntity>() {
				}.getType());
		return resultEntity;
	}
	
	/**
	 * Sends the same request as sapCall, but hands the caller the unparsed reply text.
	 */
	public String sapCall2Str(String token,Object bapiflatentity) throws Exception {
		NetWorkURL netWorkURL = BaseApplication.getInstance().getNetWorkURL();
		
		String sapcall_url = netWorkURL.getConnectorURL() + Config.SAPCALL +"?token="+token;
		
		String jsonstr = gson.toJson(bapiflatentity);
		
		TTLogUtil.i("输入参数:"+jsonstr);
		HlmipURL hlmipURL = new HlmipURL(sapcall_url, "", "", 0,
				Config.CONNECTIONWAY);
		String returnStr = ConnecitonFactory.createConnection(hlmipURL).commonRequest(jsonstr);
		TTLogUtil.i("返回值:"+returnStr);
		return returnStr;
	}
}
