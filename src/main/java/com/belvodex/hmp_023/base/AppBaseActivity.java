/*
 * Base activity that gives its screens a fixed startup order, tracks network changes and can
 * follow an electronic fence service. onCreate runs the subclass hooks in order and registers an
 * observer with TTNetWorkStateReceiver. Connect events start a network line test on a new thread,
 * disconnect events reach onAppDisConnect, and onDestroy removes the observer. When
 * OpenElectronicFence is set, onResume starts the fence service and registers a receiver whose in
 * and out events call the GeofenceIn and GeofenceOut hooks and update the shared inElectronicFence
 * flag.
 */
package com.belvodex.hmp_023.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.belvodex.hmp_023.exception.APPExceptionHanlder;
import com.belvodex.hmp_023.okhttpnetwork.NetWorkcheck;
import com.belvodex.hmp_023.service.ElectronicFenceService;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.tt.android.receiver.TTNetChangeObserver;
import com.tt.android.receiver.TTNetWorkStateReceiver;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;

import java.util.List;

/**
 * APP基类
 */
public abstract class AppBaseActivity extends BaseActivity implements View.OnClickListener {


    protected abstract void setLayout();

    protected abstract void initFindViewById();

    protected abstract void initEvent();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Each screen adds its own fragments on create, so the saved ones are not restored: an
        // anonymous or shared fragment can't be made again from saved state.
        super.onCreate(null);

        initLanguage();
        // setLayout must come before initFindViewById, since views can only be found once the
        // content view is set. initData still receives the original saved state, even though super
        // got null.
        setLayout();
        initFindViewById();

        //捕获异常
        Thread.setDefaultUncaughtExceptionHandler(new APPExceptionHanlder(this));

        initEvent();

        initData(savedInstanceState);

        initObservers();
    }

    /**
     * Shows the full text of a TextView as a toast only when its last line is ellipsized. Before
     * the view has been laid out, getLayout returns null and nothing happens. The view passed must
     * be a TextView or the cast fails.
     */
    public void showText(View view) {
        TextView tv = (TextView) view;
        Layout l = tv.getLayout();
        if (l != null) {
            int lines = l.getLineCount();
            if (l.getEllipsisCount(lines - 1) > 0) {
                TTDialogUtil.showMyToast(this, tv.getText().toString());
            }
        }
    }

    // 网络监听监听
    protected TTNetChangeObserver tTNetChangeObserver;

    protected void initObservers() {
        tTNetChangeObserver = new TTNetChangeObserver() {
            @Override
            public void onConnect(TTNetWorkUtil.netType type) {
                super.onConnect(type);
                onAppConnect(type);
            }

            @Override
            public void onDisConnect() {
                super.onDisConnect();
                onAppDisConnect();
            }
        };
        TTNetWorkStateReceiver.registerObserver(tTNetChangeObserver);
    }

    public void onAppConnect(TTNetWorkUtil.netType type) {
        // Runs the line test on a new thread for each connect event, so it stays off the thread
        // that delivered the event.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetWorkcheck netWorkcheck = new NetWorkcheck(getApplicationContext());
                netWorkcheck.netWorkLineTest();
            }
        }).start();
    }

    public void onAppDisConnect() {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when the fence is enabled, which matches the registration done in
        // onResume.
        if (OpenElectronicFence) {
            unregisterReceiver(electronicreceiver);
        }
        // 注销网络改变监听
        TTNetWorkStateReceiver.removeRegisterObserver(tTNetChangeObserver);
        super.onDestroy();
    }

    public void BackPress(View view) {
        this.finish();
    }

    private void initLanguage() {

    }

    protected void resetLanguage() {

    }

    /**
     * Subclasses set this to true to take part in the fence; it controls both registration in
     * onResume and unregistration in onDestroy.
     */
    protected boolean OpenElectronicFence = false;

    /**
     * The layout must contain the title-bar ids that bindTitleBar looks up; any that are missing
     * leave their field null.
     */
    public void setv7TitleContentView(Integer contentLayout) {

        setContentView(contentLayout);
        bindTitleBar();
    }

    /**
     * Static, so one value is shared by all activities and kept across screens; it holds the last
     * fence event received.
     */
    public static boolean inElectronicFence = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (OpenElectronicFence) {

            TTLogUtil.i("OpenElectronicFence");

            // The service is started only when its static action_polygon flag is false, while the
            // receiver is registered for the UPlocal broadcast action.
            if (!ElectronicFenceService.action_polygon) {
                Intent service = new Intent(this, ElectronicFenceService.class);
                service.setAction("ACTION_POLYGON");
                startService(service);
            }

            registerReceiver(electronicreceiver, new IntentFilter("com.belvodex.hmp_023.service.UPlocal"));
        }
    }


    ElectronicFenceService.ElectronicFenceBroadcastReceiver electronicreceiver = new ElectronicFenceService.ElectronicFenceBroadcastReceiver() {

        @Override
        public void GeofenceOut() {

            TTLogUtil.i("离开电子围栏");
            // The subclass hook runs before the shared flag changes, so inside GeofenceOut the
            // flag still holds the previous state.
            AppBaseActivity.this.GeofenceOut();
            inElectronicFence = false;
        }

        @Override
        public void GeofenceIn() {

            TTLogUtil.i("进入电子围栏");
            AppBaseActivity.this.GeofenceIn();
            inElectronicFence = true;
        }
    };

    protected void GeofenceOut() {

    }

    protected void GeofenceIn() {

    }

    private Vibrator vibrator = null;

    protected void initVibrator() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    /**
     * Fetches the vibrator lazily if initVibrator was not called, then vibrates for 3000
     * milliseconds.
     */
    protected void StartVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }
        vibrator.vibrate(3000);
    }

    /**
     * 判断服务是否开启
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 40 running services and matches by exact class name, so
        // serviceName must be the fully qualified class name. An empty list gives false.
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName().toString();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }
}
