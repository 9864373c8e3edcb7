/*
 * Runs the device login in a background AsyncTask as soon as the screen is created, which keeps
 * the blocking LoginService call off the main thread. On success, the background step stores the
 * user and menus in LoginApplication and loads the version record. Only then does onPostExecute
 * open PLoginActivity and close this screen, so the login screen finds that state already set. On
 * failure, the message goes both into the on-screen text and into a toast.
 */
package com.belvodex.hmp_login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.activity.PLoginActivity;
import com.belvodex.hmp_login.entity.UserInfo;
import com.belvodex.hmp_login.service.impl.LoginService;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.VersionControlHelper;
import com.tt.android.util.TTDialogUtil;

/**
 * The start screen. It logs the device in, keeps its user and menus in LoginApplication, reads the
 * version record, then opens the login screen. A refused device stays here with the server's message.
 */
public class WelcomeActivity extends Activity {
    private TextView tv_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hmp_login_welcome);
        tv_message = (TextView) findViewById(R.id.welcome_message);
        tv_message.setText("设备登录中...");
        new DeviceLoginTask().execute();
    }

    private class DeviceLoginTask extends AsyncTask<Void, Void, BaseInputEntity<UserInfo>> {

        @Override
        protected BaseInputEntity<UserInfo> doInBackground(Void... voids) {
            LoginService loginService = new LoginService(WelcomeActivity.this);
            BaseInputEntity<UserInfo> login = loginService.deviceLogin();
            // Success means Tag "1"; storing the user and loading the version record run here on
            // the worker thread, so both finish before onPostExecute. A reply with any other Tag
            // stores nothing.
            if (login != null && "1".equals(login.getTag())) {
                LoginApplication.getInstance().setUserinfo(login.getResult());
                VersionControlHelper.getInstance().load(WelcomeActivity.this);
            }
            return login;
        }

        @Override
        protected void onPostExecute(BaseInputEntity<UserInfo> login) {
            if (login != null && "1".equals(login.getTag())) {
                startActivity(new Intent(WelcomeActivity.this, PLoginActivity.class));
                finish();
            } else {
                // A null envelope means the request itself failed, since LoginService returns null
                // on IOException; any other reply shows the server's Message. Nothing in this
                // class starts the login again.
                String message = login == null ? "设备登录失败，请检查网络" : login.getMessage();
                tv_message.setText(message);
                TTDialogUtil.showMyToast(WelcomeActivity.this, message);
            }
        }
    }
}
