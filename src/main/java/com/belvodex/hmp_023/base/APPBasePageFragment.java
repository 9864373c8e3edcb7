/*
 * Base fragment for pages that load data when they become visible to the user, as reported through
 * setUserVisibleHint, and that can show an empty-data view. onCreateView builds the view through
 * the same two hooks as the plain base fragment. onActivityCreated marks setup as finished, then
 * calls setInitModel and initEvent. After that, initData runs on every visible hint; a hint that
 * arrives before setup finishes is ignored.
 */
package com.belvodex.hmp_023.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvodex.hmp_023.view.NodataView;

public abstract class APPBasePageFragment extends Fragment implements View.OnClickListener {

    public FragmentActivity mActivity;
    //初始化完成标识
    private boolean mIsInitFinished = false;


    //是否延迟加载，默认加载
    protected boolean mIsLazyInitData = true;

    public APPBasePageFragment() {
    }

    public APPBasePageFragment(boolean mIsLazyInitData) {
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


    /**
     * Subclasses assign this, for instance while binding views; while it is null the show and hide
     * helpers do nothing.
     */
    protected NodataView NodataView;

    protected void showNodataView() {
        if (NodataView != null) {
            NodataView.setVisibility(View.VISIBLE);
        }
    }

    protected void showNodataView(String string) {
        if (NodataView != null) {
            NodataView.setVisibility(View.VISIBLE);
            NodataView.getTextView().setText(string);
        }
    }

    protected void hidenNodataView() {
        if (NodataView != null) {
            NodataView.setVisibility(View.GONE);
        }
    }

    protected void initEvent() {

    }

    protected void setInitModel() {
        mIsLazyInitData = true;
    }

    public abstract void initData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mIsInitFinished = true;

        // setInitModel turns lazy loading on each time, so the eager branch below is skipped
        // unless a subclass overrides it.
        setInitModel();
        initEvent();

        if (!mIsLazyInitData) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && mIsInitFinished) {
            //延迟加载
            initData();
        }
    }
}
