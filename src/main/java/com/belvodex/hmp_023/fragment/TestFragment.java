/*
 * Shows one string in a TextView: the constructor argument or a default text. initData sets it
 * after initFindViewById has found the view.
 */
package com.belvodex.hmp_023.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.APPBaseFragment;

public class TestFragment extends APPBaseFragment {
	private TextView text;
	String teString = "Test------------------------";

	public TestFragment() {
	}

	/**
	 * When the system recreates the fragment it calls the no-argument constructor, so the text
	 * falls back to the default.
	 */
	public TestFragment(String string) {
		teString = string;
	}


	@Override
	public View initView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(R.layout.fragment_test, null);
	}

	@Override
	protected void initFindViewById(View baseView) {
		text = (TextView) baseView.findViewById(R.id.text);

	}

	@Override
	public void initData() {
		// text stays null until initFindViewById runs, so this must come after it.
		text.setText(teString);
	}
}
