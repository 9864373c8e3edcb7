/*
 * Settings screen that shows the current user, organization, device id, app version, network and
 * version notes. initFindViewById binds the TextViews, and initEvent wires three of them to this
 * activity's onClick. initData fills the fields from LoginApplication, BaseApplication,
 * LocalConfig and VersionControlHelper. Connectivity callbacks later refresh or replace the two
 * network fields.
 */
package com.belvodex.hmp_023.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_core.config.LocalConfig;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.belvodex.hmp_tools.util.ContextUtils;
import com.belvodex.hmp_tools.util.VersionControlHelper;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;

public class SystemConfigActivity extends AppBaseActivity {
	private TextView tv_orgname;
	private TextView tv_username;
	private TextView tv_conf_netname;
	private TextView tv_conf_version;
	private TextView tv_conf_deviceid;
	private TextView tv_conf_about;
	private TextView tv_conf_date;
	private TextView tv_config_verinfo;
	private TextView tv_conf_wlantype;
	private TextView tv_conf_position ;
	@Override
	protected void initData(
			@SuppressWarnings("unused") Bundle savedInstanceState) {
		// All lookups share one try block, so the first exception is only printed and leaves the
		// fields after it unset.
		try {

			// 用户名

			tv_username.setText(LoginApplication.getInstance().getUserinfo().get_user().getRealName());
			// 用户机构

			String orgname = LoginApplication.getInstance()
					.getUserinfo().get_user().getOrgName();
			// An empty or null organization name leaves the layout's default text in place.
			if (orgname != null && orgname.length() > 0) {
				tv_orgname.setText(orgname);
			}

			// 用户deviceId
			tv_conf_deviceid.setText(BaseApplication.getInstance().getDeviceId_2());

			// 用户版本信息
			String versionType ;
			// APP_TYPE 0 selects the beta label and any other value the release label. The version
			// code is appended, so code 12 on a beta build shows the beta text followed by 12.
			if(LocalConfig.APP_TYPE==0){
				versionType = getString(R.string.beta);
			}
			else {
				versionType = getString(R.string.release);
			}
			tv_conf_version.setText(versionType + ContextUtils.getVersionCode(this));
			// 网络情况
			NetworkInfo info = TTNetWorkUtil.getNetInfo(this);
			// Double quotes are stripped from the extra info, so a name stored with surrounding
			// quotes shows without them. A missing info or extra info shows an empty string.
			tv_conf_netname.setText(info == null || info.getExtraInfo() == null ? "" : info.getExtraInfo().replace("\"", ""));
			
			// 当前版本更新日期
			tv_conf_date.setText(VersionControlHelper.getInstance().getUpdateDate());
			
			//版本说明
			tv_config_verinfo.setText(VersionControlHelper.getInstance().getRemark());
			
			//网络类型
			tv_conf_wlantype.setText(info.getTypeName());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void setLayout() {
		setTitleContentView(R.layout.activity_system_config);
		hideRightButton();
		setTitleText("系统设置");
	}

	@Override
	protected void initFindViewById() {
		tv_conf_netname = (TextView) findViewById(R.id.tv_conf_netname);
		tv_conf_version = (TextView) findViewById(R.id.tv_conf_version);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_orgname = (TextView)findViewById(R.id.tv_conf_orgname);
		
		tv_conf_deviceid = (TextView) findViewById(R.id.tv_conf_deviceid);
		tv_conf_about = (TextView) findViewById(R.id.tv_conf_about);
		tv_conf_date = (TextView) findViewById(R.id.tv_conf_date);
		tv_config_verinfo = (TextView) findViewById(R.id.tv_config_verinfo);
		tv_conf_wlantype = (TextView)this.findViewById(R.id.tv_conf_wlantype);
		tv_conf_position = (TextView)this.findViewById(R.id.currentposition);
	}

	@Override
	protected void initEvent() {
		tv_config_verinfo.setOnClickListener(this);
		tv_conf_about.setOnClickListener(this);
		tv_conf_position.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_config_verinfo:
			// The toast repeats the full remark only when the displayed remark text is not empty.
			if(!TTStringUtil.isNullorEmpty(tv_config_verinfo.getText().toString())){
				Toast.makeText(this, VersionControlHelper.getInstance().getRemark(),Toast.LENGTH_LONG).show();
			}
			
			break;
		case R.id.tv_conf_about:
			TTDialogUtil.showMyToast(this, "中国合力，提升未来");
			break;
		case R.id.currentposition://显示电子围栏地图
		{
			Intent intent = new Intent(this,ElectronicFenceMapActivity.class);
			startActivity(intent);
			break;
		}
			
		}
	}

	/**
	 * Refreshes the network type and name when connectivity returns. Any exception, such as one
	 * from a null NetworkInfo, is ignored and the old text stays.
	 */
	@Override
	public void onAppConnect(TTNetWorkUtil.netType type) {
		NetworkInfo info = TTNetWorkUtil.getNetInfo(this);
		try {
			tv_conf_wlantype.setText(info.getTypeName());
			tv_conf_netname.setText(info.getExtraInfo() == null ? "" : info.getExtraInfo().replace("\"", ""));
			
		} catch (Exception e) {
			
		}
	}
	/**
	 * On disconnect the two network fields get fixed disconnected and no-network texts.
	 */
	@Override
	public void onAppDisConnect() {
		tv_conf_wlantype.setText("网络已断开");
		tv_conf_netname.setText("无网络");
	}
}
