/*
 * Base fragment that builds its view through two subclass hooks and then loads data either at once
 * or on demand. onCreateView stores the host activity, then calls initView to inflate and
 * initFindViewById to bind child views. onActivityCreated marks setup as finished and calls
 * initEvent. With lazy loading, which is the default, initData runs only from onHiddenChanged when
 * a show/hide switch reveals the fragment; otherwise it runs once in onActivityCreated.
 */
package com.belvodex.hmp_023.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类
 */

public abstract class APPBaseFragment extends Fragment implements View.OnClickListener {

    public FragmentActivity mActivity;
    //初始化完成标识
    private boolean mIsInitFinished = false;


    //是否延迟加载，默认加载
    protected boolean mIsLazyInitData = true;

    public APPBaseFragment() {
    }

    public APPBaseFragment(boolean mIsLazyInitData) {
        this.mIsLazyInitData = mIsLazyInitData;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = initView(inflater);
        initFindViewById(view);
        return view;
    }

    public abstract View initView(LayoutInflater inflater);

    protected abstract void initFindViewById(View view);

    protected void initEvent() {

    }

    public abstract void initData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mIsInitFinished = true;

        initEvent();

        if (!mIsLazyInitData) {
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The finished flag stops initData from running on a show that comes before
        // onActivityCreated, or after onDestroy has cleared it.
        if (mIsLazyInitData && !hidden && mIsInitFinished) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsInitFinished = false;
    }
}
