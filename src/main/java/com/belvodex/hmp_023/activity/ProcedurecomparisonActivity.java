/*
 * Screen for comparing version differences; only its layout is set, and the data, view lookup and
 * event hooks are left empty.
 */
package com.belvodex.hmp_023.activity;

import android.os.Bundle;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.AppBaseActivity;

/**
 * 版本差异性对照
 *
 */
public class ProcedurecomparisonActivity extends AppBaseActivity{
	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.fragment_procedure_comparison);
	}

	@Override
	protected void initFindViewById() {
	}

	@Override
	protected void initEvent() {

	}

	

	
	
}
