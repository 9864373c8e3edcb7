/*
 * Shows a vertical list filled by TechnologicalComparisonAdapter, plus a compare image that shows
 * a toast and opens ComparisonInfoActivity. One shared instance lives in a static field, which
 * onDestroy clears. initFindViewById finds both views and wires the list, so initEvent must run
 * after it or setOnClickListener would be called on null.
 */
package com.belvodex.hmp_023.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.activity.ComparisonInfoActivity;
import com.belvodex.hmp_023.adapter.TechnologicalComparisonAdapter;
import com.belvodex.hmp_023.base.APPBaseFragment;
import com.tt.android.util.TTDialogUtil;

/**
 * 工艺对比
 */
public class TechnologicalComparisonFragment extends APPBaseFragment {
    /**
     * Shared object handed out by getInstance; this class resets it to null only in onDestroy.
     */
    private static volatile TechnologicalComparisonFragment instance;
    private ImageView iv_compare;
    private RecyclerView mRecyclerView;
    private TechnologicalComparisonAdapter adapter;

    /**
     * Creates the fragment on the first call and after it was destroyed; every other call returns
     * that same object.
     */
    public static TechnologicalComparisonFragment getInstance() {
        if (instance == null) {
            instance = new TechnologicalComparisonFragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The host activity is gone: the next getInstance() makes a new fragment instead of this
        // one.
        instance = null;
    }

    @Override
    public View initView(LayoutInflater layoutInflater) {
        // A null root means the layout's own layout params are not resolved against a parent here.
        return layoutInflater.inflate(R.layout.fragment_technological_comparison, null);
    }

    @Override
    protected void initFindViewById(View baseView) {
        iv_compare = baseView.findViewById(R.id.iv_compare);
        mRecyclerView = baseView.findViewById(R.id.recycler_compare);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is built with no data from this fragment; initData adds none.
        adapter = new TechnologicalComparisonAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void initEvent() {
        // The fragment itself is the listener, and onClick picks the action by view id.
        iv_compare.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_compare:
                TTDialogUtil.showMyToast(getActivity(), "工艺对比");
                startActivity(new Intent(getActivity(), ComparisonInfoActivity.class));
                break;
        }
    }


}
