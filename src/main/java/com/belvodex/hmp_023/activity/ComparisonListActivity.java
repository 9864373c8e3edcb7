/*
 * Lists process comparisons in a vertical RecyclerView backed by TechnologicalComparisonAdapter,
 * and opens ComparisonInfoActivity from the compare button. initFindViewById builds the list and
 * its adapter. initEvent then routes the button to this activity's onClick, so it relies on
 * iv_compare having been found first.
 */
package com.belvodex.hmp_023.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.adapter.TechnologicalComparisonAdapter;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.rey.material.widget.TextView;
import com.tt.android.util.TTDialogUtil;

/**
 * 工艺对比列表界面
 */

public class ComparisonListActivity extends AppBaseActivity {

    private TextView iv_compare;//工艺对比

    private RecyclerView mRecyclerView;// 列表

    private TechnologicalComparisonAdapter adapter;

    @Override
    protected void setLayout() {
        setTitleContentView(R.layout.fragment_technological_comparison);
        hideRightButton();
    }

    @Override
    protected void initFindViewById() {
        iv_compare = (TextView) findViewById(R.id.iv_compare);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_compare);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // The adapter gets this activity as its context and no data here; initData leaves it as
        // built.
        adapter = new TechnologicalComparisonAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {
        iv_compare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows a toast naming the action, then starts the comparison detail screen; clicks on
            // any other view fall through with no effect.
            case R.id.iv_compare:
                TTDialogUtil.showMyToast(this, "工艺对比");
                startActivity(new Intent(this, ComparisonInfoActivity.class));
                break;
            default:
                break;
        }
    }
}
