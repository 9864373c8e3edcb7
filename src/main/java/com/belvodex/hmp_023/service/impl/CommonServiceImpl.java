/*
 * Builds a structured request for a product's tonnage list and sends it over HTTP to an endpoint
 * built from the configured connector address. The request names its input fields, the output
 * fields RETVAL and RETMSG, and the columns of an output table. The helper classes make the call
 * and return a ResultEntity.
 */
package com.belvodex.hmp_023.service.impl;

import android.content.Context;

import com.belvodex.hmp_tools.util.BaseApplication;
import com.belvodex.hmp_tools.util.RequestHelper;
import com.belvodex.hmp_tools.util.UrlHelper;
import com.tt.android.json.InputEntity;
import com.tt.android.json.OtherManager;
import com.tt.android.json.ResultEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonServiceImpl {
	public Context context;
	String  localurl = UrlHelper.appendDefaultParam("http://192.168.3.157:17777/HMP_024/api/ZNZCall");
	private String url = UrlHelper.appendDefaultParam( BaseApplication.getInstance().getNetWorkURL().getConnectorURL()+"HMP_022/api/ZNZCall");

	RequestHelper requestHelper;
	public  CommonServiceImpl() {
		super();
	}
	/**
	 * Only this constructor creates requestHelper; the no-argument one leaves both context and
	 * requestHelper null.
	 */
	public  CommonServiceImpl(Context context) {
		super();
		this.context = context;
		this.requestHelper = new RequestHelper(context) ;
	}

	/**
	 * Rebuilds the address on each call, so a changed connector URL takes effect; a connector of
	 * "X/" gives "X/HMP_023/api/ZNZCall" with the default parameters appended.
	 */
	private String geturl(){
		String urlString = BaseApplication.getInstance().getNetWorkURL().getConnectorURL()+"HMP_023/api/ZNZCall";
		String returnurl= UrlHelper.appendDefaultParam(urlString);
		return returnurl;
	}

	/**
	 * Returns null when building or sending the request throws, because the exception is only
	 * printed.
	 */
	public ResultEntity GetProductTonnageList(String Product_id){
		String methodname="GetProductTonnageList";		
		ResultEntity resultEntity=null;
		try {
			//字段信息
			Map<String, String> inField = new HashMap<String, String>();
			inField.put("Product_id", Product_id);

			//返回字段
			String[] outField = new String[] {"RETVAL","RETMSG"};

			//输入表
			Map<String, List<Map<String, String>>> inTable = new HashMap<String, List<Map<String, String>>>();
			List<Map<String, String>> lstTable1 = new ArrayList<Map<String, String>>();
			Map<String, String> inMap1 = new HashMap<String, String>();
			inMap1.put("Product_id", "");
	        lstTable1.add(inMap1);
			inTable.put("ProductContentList", lstTable1);
			//返回表
	        Map<String, String[]> outTable = new HashMap<String, String[]>();
			// Columns expected back in the "ProductContentListByID" output table.
			String[] mStrings = new String[] {"Product_id","ProductContentId","ProductTonnageName","ProductSrc","Product_feverno","ProductContrastNo","Ordernum"};
			outTable.put("ProductContentListByID", mStrings);

			InputEntity inputEntity=new InputEntity(methodname, inField, null, outField, outTable);
			OtherManager otherManage=new OtherManager();

			resultEntity=otherManage.httpCall(geturl(), inputEntity);

		} catch (Exception e) {
			e.printStackTrace();
		}		

		return resultEntity;
	}

}
