/*
 * Shows the procedure history version screen by inflating its layout and does nothing else.
 */
package com.belvodex.hmp_023.activity;

import android.app.Activity;
import android.os.Bundle;

import com.belvodex.hmp_023.R;

/**
 * 历史版本
 *
 */
public class ProcedureHistoryVersionActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_procedure_history_version);
	}

}
