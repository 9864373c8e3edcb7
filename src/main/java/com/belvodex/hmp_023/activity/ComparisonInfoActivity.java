/*
 * Shows the process comparison layout inside the base title frame with the right title button
 * hidden; it loads no data and registers no events.
 */
package com.belvodex.hmp_023.activity;

import android.os.Bundle;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.AppBaseActivity;

/**
 * 工艺对比信息界面
 * 
 */

public class ComparisonInfoActivity extends AppBaseActivity {

	@Override
	protected void setLayout() {
		setTitleContentView(R.layout.activity_comparison_info);
		hideRightButton();
	}

	@Override
	protected void initFindViewById() {
		
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initEvent() {
	
	}

}
