/*
 * Application subclass that holds app-wide static state: a network flag, the user factory, and the
 * fence shape read by the fence service. At startup it sets the app name, clears offline mode,
 * sets the network type and initializes the theme manager.
 */
package com.belvodex.hmp_023.util;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.view.vo.entity.ElectronicFencePointEntity;
import com.belvodex.hmp_023.view.vo.entity.UserFactory;
import com.belvodex.hmp_login.util.LoginApplication;
import com.rey.material.app.ThemeManager;

public class GlobleAPP extends LoginApplication{
	public static boolean OutNetworkConnect=false;
	public static  UserFactory userFactory=new UserFactory();
	public static ElectronicFencePointEntity electronicFencePointEntity = new ElectronicFencePointEntity();
	/**
	 * Works only while the running application is this class; otherwise the cast throws
	 * ClassCastException.
	 */
	public static GlobleAPP getInstance(){
		return (GlobleAPP) LoginApplication.getInstance();
	}
	@Override
	public void onCreate() {
		super.onCreate();
		 app_name = getResources().getString(R.string.app_name);
		 //初始化应用参数
		 initAppparameter();
		 ThemeManager.init(this, 2, 0, null);
	}
	/**
	 * 初始化应用参数
	 */
	private void initAppparameter(){
		 //清空离线状态
		 Offline_mode=false;
		 //设置网络类型
		 Networktype=1;
	}
}
