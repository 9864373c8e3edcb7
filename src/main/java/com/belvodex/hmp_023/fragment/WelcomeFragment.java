/*
 * Shows the home page layout. One shared instance is kept in a static field and returned by
 * getInstance. The title view is found, but nothing sets it, and initData is empty.
 */
package com.belvodex.hmp_023.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.APPBaseFragment;

/**
 * 首页
 */
public class WelcomeFragment extends APPBaseFragment {
    /**
     * Never reset in this class, so every getInstance call after the first returns the same
     * object.
     */
    private static volatile WelcomeFragment instance;
    private TextView title;
    public static WelcomeFragment getInstance(){
        if(instance==null){
            instance = new WelcomeFragment();
        }
        return instance;
    }

    @Override
    public View initView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.welcomefragment, null);
    }

    @Override
    protected void initFindViewById(View baseView) {
        title = baseView.findViewById(R.id.title);
    }

    @Override
    public void initData() {

    }
}
