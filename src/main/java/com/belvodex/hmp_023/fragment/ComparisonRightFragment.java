/*
 * Placeholder fragment that also inflates the fragment_comparison_left layout, looks up no views
 * and loads no data in initData.
 */
package com.belvodex.hmp_023.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.APPBaseFragment;

public class ComparisonRightFragment extends APPBaseFragment {

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_comparison_left,null);
    }

    @Override
    protected void initFindViewById(View view) {

    }

    @Override
    public void initData() {

    }
}
