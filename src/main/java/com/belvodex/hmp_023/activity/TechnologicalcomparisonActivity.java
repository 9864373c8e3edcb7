/*
 * Plain activity that only sets the process-drawing comparison layout as its content when it is
 * created.
 */
package com.belvodex.hmp_023.activity;

import android.app.Activity;
import android.os.Bundle;

import com.belvodex.hmp_023.R;

/**
 * 工艺图纸对比
 *
 */
public class TechnologicalcomparisonActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_technologicalcomparison);
	}

}
