/*
 * Sends a vehicle inspection record to the SAP function ZHMP021_SET_VEHICLE_INSPECT through the
 * request helper that BaseService provides. A shared instance is created lazily. Before the call
 * it looks up the mapped user name for "MES". When the tag is not "1" it only logs the message,
 * and the request is sent either way.
 */
package com.belvodex.hmp_023.service.impl;

import android.content.Context;

import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.SAPInputEntity;
import com.belvodex.hmp_tools.entity.SAPOutputEntity;
import com.belvodex.hmp_tools.service.BaseService;
import com.belvodex.hmp_tools.service.CommonService;
import com.tt.android.util.TTLogUtil;

import java.util.List;
import java.util.Map;

public  class SapServiceImpl extends BaseService {
	public static SapServiceImpl sapServiceImpl;
	public Context context;
	public  SapServiceImpl(Context context) {
		super(context);
	}
	
	/**
	 * The caller supplies inField and inTable, and RET_VAL and RET_MSG are requested back. Returns
	 * null when building or sending the request throws.
	 */
	public  BaseInputEntity<SAPOutputEntity> ZHMP021_Set_Vehicle_Inspect( Map<String, String> inField, Map<String, List<Map<String, String>>> inTable) {
		BaseInputEntity<String> vmsEntitry = new CommonService(getContext()).getMapUserName("MES");
		if (!"1".equals(vmsEntitry.getTag())) {
			TTLogUtil.i("vmsEntitry.getMessage():"+vmsEntitry.getMessage());
		}
		BaseInputEntity<SAPOutputEntity> returnbaseInputEntity=null;
		SAPInputEntity sapInputEntity = new SAPInputEntity();
		sapInputEntity.setSAPName("ZHMP021_SET_VEHICLE_INSPECT");
		try {
			String[] outField=new String[]{"RET_VAL","RET_MSG"};
		   	 TTLogUtil.i("sap同步内部");
		   	 sapInputEntity.setInField(inField);
		   	 sapInputEntity.setInTable(inTable);
			 sapInputEntity.setOutField(outField); 
			 returnbaseInputEntity=getRequestHelper().sapRequest(sapInputEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnbaseInputEntity;
	}
	/**
	 * The first call creates the instance with its context; later calls return that instance and
	 * ignore their own context.
	 */
	public static SapServiceImpl getInstance(Context context){
		if (sapServiceImpl==null) {
			sapServiceImpl=new SapServiceImpl(context);
		}
		return sapServiceImpl;
	}

}
