/*
 * Shows a comparison image. Its click listener, attached in initEvent, only displays a toast, and
 * initData does nothing.
 */
package com.belvodex.hmp_023.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.APPBaseFragment;
import com.tt.android.util.TTDialogUtil;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProcedureComparisonFragment extends APPBaseFragment {
    /**
     * Filled lazily by getInstance. The public constructor can still create other instances.
     */
    private static volatile ProcedureComparisonFragment instance;

    public static ProcedureComparisonFragment getInstance() {
        if (instance == null)
            instance = new ProcedureComparisonFragment();

        return instance;
    }

    public ProcedureComparisonFragment() {
        // Required empty public constructor
    }

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_procedure_comparison, null);
    }

    @Override
    protected void initFindViewById(View view) {
        iv_compare= (ImageView) view.findViewById(R.id.iv_compare);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initEvent() {
        // initEvent runs after initFindViewById has assigned iv_compare, so the listener attaches
        // to the inflated view.
        iv_compare.setOnClickListener(this);
    }

    private ImageView iv_compare;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_compare:
                TTDialogUtil.showMyToast(getActivity(), "攻序对比");
                break;
        }
    }
}
