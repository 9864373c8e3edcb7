/*
 * Thin front for OtherService: the constructor creates one with its no-argument constructor. Each
 * method forwards its arguments unchanged and lets any exception propagate to the caller.
 */
package com.belvodex.hmp_023.sap;

import android.util.Log;

public class OtherManager {
	private OtherService otherService;

	public OtherManager() {
		otherService = new OtherService();
	}
	
	public String getMapUserName(String token, String mapSys) throws Exception {
		Log.i("OtherManager", "YES");
		return otherService.getMapUserName(token, mapSys);
	}
	
	public ResultEntity sapCall(String token,Object bapiflatentity) throws Exception {
		return otherService.sapCall(token,bapiflatentity);
	}
	
	public String sapCall2Str(String token,Object bapiflatentity) throws Exception {
		return otherService.sapCall2Str(token,bapiflatentity);
	}
	
}
