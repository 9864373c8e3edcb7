/*
 * Shows an error screen for the ErrorInfo passed in the launching intent, posts it as JSON to the
 * app-exception API on a background thread, and then returns to WelcomeActivity. initData starts
 * the upload. With a network, the worker thread posts updateView to the main looper after the
 * request returns or throws, and updateView waits three seconds before opening WelcomeActivity and
 * finishing. Without a network, it restarts WelcomeActivity in a new cleared task and kills the
 * process.
 */
package com.belvodex.hmp_023.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_core.config.ApiConfig;
import com.belvodex.hmp_core.connection.ConnecitonFactory;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_login.activity.WelcomeActivity;
import com.belvodex.hmp_tools.entity.ErrorInfo;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;

/**
 * App错误界面
 */

public class AppErrorActivity extends AppBaseActivity{
	
	ErrorInfo errorInfo;
	// 错误后取消 和重新启动 按钮
	Button btn_cancel,btn_reset;
	

	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if(intent!=null){
			errorInfo = (ErrorInfo) intent.getSerializableExtra("ErrorInfo");
		}
		// When the intent or its extra is missing, an empty ErrorInfo is created, so the upload
		// always has an object to serialize.
		if(errorInfo==null){
			errorInfo = new ErrorInfo();
		}
		new Thread(doPostErrorInfo).start();


	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_error);
	}

	@Override
	protected void initFindViewById() {

	}

	@Override
	protected void initEvent() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	// 更新UI
	Handler handler = new Handler(Looper.getMainLooper());
	private Runnable updateView = new Runnable() {
		public void run() {
			// This runs on the main thread because updateView is posted through handler, so this
			// no-argument Handler binds to the main looper; the 3000 ms delay keeps the error
			// screen visible.
			new Handler().postDelayed(new Runnable() {
				public void run() {

					// 跳转到首页
					Intent intent = new Intent(
							AppErrorActivity.this,
							WelcomeActivity.class);
					startActivity(intent);
					AppErrorActivity.this.finish();
				}
			},	3000 );
		}
	};
	
	/**
	 * 异常信息保存
	 */
	Runnable doPostErrorInfo = new Runnable() {
		@Override
		public void run() {
			boolean isNet = TTNetWorkUtil.isNetworkConnected(AppErrorActivity.this);
			if(isNet){
				try {
					String url = AppHelper.getInstance().getApiUrl()+ApiConfig.SAVE_APP_EXCEPTION+"?deviceId="+BaseApplication.getInstance().getDeviceId_2();
					Gson gson = new Gson();
					String inputParams = gson.toJson(errorInfo);
					HlmipURL hlmipURL = new HlmipURL(url, "", "", 0, "");
					ConnecitonFactory.createConnection(hlmipURL).commonRequest(inputParams);
					TTLogUtil.i(url);
				} catch (Exception e) {
				}finally{
					// Placed in finally so the return to the welcome screen happens whether the
					// request succeeds or throws.
					handler.post(updateView);
				}
			}else{
				// 重新启动
				Intent intent = new Intent(AppErrorActivity.this,WelcomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);

			}
	    }
	};
	
	
	
}
