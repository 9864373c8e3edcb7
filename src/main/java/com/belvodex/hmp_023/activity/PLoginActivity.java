/*
 * Handles employee sign-in and password change on a screen that shows the device's user number.
 * The AppBaseActivity hooks build the layout, bind the views and register this activity as click
 * listener. The Login button checks two fields and the Reset button opens a dialog with its own
 * checks; both hand a LoginInfoEntity to LoginResetAsy, which calls ThgCommonService in the
 * background and handles the reply according to its TYPES value. A successful login saves only the
 * employee ID for prefilling next time, loads the user's fence points into the global polygon
 * list, stores the user in GlobleAPP and opens MainActivity.
 */
package com.belvodex.hmp_023.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.DPoint;
import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_023.R;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_023.view.tool.TTSharedPreferences;
import com.belvodex.hmp_023.view.vo.entity.ElectronicFenceEntity;
import com.belvodex.hmp_023.view.vo.entity.Factory;
import com.belvodex.hmp_023.view.vo.entity.LoginInfoEntity;
import com.belvodex.hmp_023.view.vo.entity.UserFactory;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.GsonHelper;
import com.belvodex.hmp_tools.util.WaitLayer;
import com.rey.material.widget.Button;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

public class PLoginActivity extends AppBaseActivity {

    private TextView usernumber;
    private EditText username;
    private EditText password;
    private Button Login;
    private Button bt_reset;


    /**
     * Saves the last login under the key "LoginInfoEntity"; it is built in initFindViewById and
     * written in LoginResetAsy.onPostExecute, so it must exist before any login task finishes.
     */
    private TTSharedPreferences<LoginInfoEntity> loginshare;

    /**
     * Replaced each time Reset opens a dialog; the RESET branch of onPostExecute dismisses
     * whichever dialog was opened last.
     */
    private AlertDialog alertDialog;
    /**
     * Notice line inside the reset dialog; both local check failures and server failures of a
     * password change are written here instead of being toasted.
     */
    private TextView tv_notice;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_plogin);

        // Only Wi-Fi counts as connected here, so a device on mobile data alone also gets the
        // toast and is closed. finish() returns normally, so the rest of the setup still runs
        // before the activity closes.
        if (!TTNetWorkUtil.isWifiConnected(PLoginActivity.this)) {
            TTDialogUtil.showMyToast(PLoginActivity.this, "网络不可用，请链接网络");
            finish();
        }
    }

    @Override
    protected void initFindViewById() {
        usernumber = (TextView) findViewById(R.id.usernumber);
        // The chain of getters has no null checks, so LoginApplication must already hold a user
        // when this screen opens.
        usernumber.setText("设备：" + LoginApplication.getInstance().getUserinfo().get_user().getUserNum());

        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        Login = (Button) findViewById(R.id.Login);
        bt_reset = (Button) findViewById(R.id.bt_reset);


        // The anonymous TypeToken subclass captures LoginInfoEntity as a full Type for the
        // preferences helper.
        loginshare = new TTSharedPreferences<LoginInfoEntity>(PLoginActivity.this, new TypeToken<LoginInfoEntity>() {
        }.getType(), null);
        // Only the employee ID is ever saved (see onPostExecute), so this fills the user name and
        // moves focus to the password when that ID is non-empty.
        LoginInfoEntity entity = loginshare.getObject("LoginInfoEntity");
        if (entity != null) {
            username.setText(entity.getEmployeeID());
            if (!TTStringUtil.isNullorEmpty(entity.getEmployeeID())) {
                password.requestFocus();
            }
        }
    }

    @Override
    protected void initEvent() {
        Login.setOnClickListener(this);
        bt_reset.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; IDs other than the two registered in initEvent fall
        // through the switch untouched.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.Login:
                Login(view);
                break;
            case R.id.bt_reset:
                Reset(view);
                break;
        }
    }


    public void Login(View v) {
        // The user name is checked before the password, so one click shows at most one toast.
        if (TTStringUtil.isNullorEmpty(username.getText().toString())) {
            TTDialogUtil.showMyToast(PLoginActivity.this, "请输入用户名");
        } else if (TTStringUtil.isNullorEmpty(password.getText().toString())) {
            TTDialogUtil.showMyToast(PLoginActivity.this, "请输入密码");
        } else {
            LoginInfoEntity loginInfoEntity = new LoginInfoEntity();
            loginInfoEntity.setEmployeeID(username.getText().toString());
            loginInfoEntity.setEmployeePWD(password.getText().toString());

            // A new task is made on every click because an AsyncTask instance can be executed only
            // once.
            new LoginResetAsy(PLoginActivity.this, TYPES.LOGIN).execute(loginInfoEntity);
        }
    }

    /**
     * Builds the password-change dialog; each tap on ResetPassword runs the checks and starts a
     * RESET task only when all pass, and the dialog stays open until that task reports success.
     */
    public void Reset(View v) {
        alertDialog = new AlertDialog.Builder(PLoginActivity.this).create();
        // show() runs before the custom layout is placed in the dialog window, and clearing
        // FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the dialog's EditTexts.
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.resetlogin);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText UserName = (EditText) alertDialog.getWindow().findViewById(R.id.username);
        final EditText OldPassword = (EditText) alertDialog.getWindow().findViewById(R.id.old_password);
        final EditText NewPasswordone = (EditText) alertDialog.getWindow().findViewById(R.id.new_password);
        final EditText NewPasswordtwo = (EditText) alertDialog.getWindow().findViewById(R.id.sure_new_password);
        // Carries over the user name already typed on the login screen.
        if (!TTStringUtil.isNullorEmpty(username.getText().toString())) {
            UserName.setText(username.getText().toString());

            OldPassword.requestFocus();//让密码框获得焦点
        }
        tv_notice = (TextView) alertDialog.getWindow().findViewById(R.id.tv_notice);
        alertDialog.getWindow().findViewById(R.id.ResetPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty user name, empty old
                // password, empty new password, empty confirmation, new equal to old, new
                // differing from confirmation, new equal to "000000". For example old "abc", new
                // "abc" and confirmation "xyz" stops at the fifth check, not the sixth.
                if (TTStringUtil.isNullorEmpty(UserName.getText().toString())) {
                    tv_notice.setText("用户名不能为空");
                    tv_notice.setVisibility(View.VISIBLE);
                } else if (TTStringUtil.isNullorEmpty(OldPassword.getText().toString())) {
                    tv_notice.setText("旧密码不能为空");
                    tv_notice.setVisibility(View.VISIBLE);
                } else if (TTStringUtil.isNullorEmpty(NewPasswordone.getText().toString())) {
                    tv_notice.setText("请填写新密码");
                    tv_notice.setVisibility(View.VISIBLE);
                } else if (TTStringUtil.isNullorEmpty(NewPasswordtwo.getText().toString())) {
                    tv_notice.setText("请确认新密码");
                    tv_notice.setVisibility(View.VISIBLE);
                } else if (OldPassword.getText().toString().equals(NewPasswordone.getText().toString())) {
                    tv_notice.setText("新密码不能为旧密码");
                    tv_notice.setVisibility(View.VISIBLE);
                } else if (!TTStringUtil.isNullorEmpty(NewPasswordone.getText().toString()) && !TTStringUtil.isNullorEmpty(NewPasswordtwo.getText().toString()) &&
                        !NewPasswordone.getText().toString().equals(NewPasswordtwo.getText().toString())) {
                    tv_notice.setText("重新填写新密码，新密码不匹配");
                    tv_notice.setVisibility(View.VISIBLE);
                } else if ("000000".equals(NewPasswordone.getText().toString())) {
                    tv_notice.setText("新密码不能全为零");
                    tv_notice.setVisibility(View.VISIBLE);
                } else if (!"000000".equals(NewPasswordone.getText().toString()) && !TTStringUtil.isNullorEmpty(OldPassword.getText().toString()) &&
                        !TTStringUtil.isNullorEmpty(NewPasswordone.getText().toString()) && !TTStringUtil.isNullorEmpty(NewPasswordtwo.getText().toString())
                        && NewPasswordone.getText().toString().equals(NewPasswordtwo.getText().toString()) && !TTStringUtil.isNullorEmpty(UserName.getText().toString())) {
                    // Clears any earlier notice; the entity carries user name, old password and
                    // new password, while the confirmation is only checked locally.
                    tv_notice.setVisibility(View.GONE);
                    final LoginInfoEntity entity = new LoginInfoEntity();
                    entity.setEmployeeID(UserName.getText().toString());
                    entity.setEmployeePWD(OldPassword.getText().toString());
                    entity.setEmployeeNewPWD(NewPasswordone.getText().toString());
                    new LoginResetAsy(PLoginActivity.this, TYPES.RESET).execute(entity);
                } else {
                    tv_notice.setVisibility(View.GONE);
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Turns the user's fence coordinates into DPoint values and puts them in the global polygon
     * list. The first factory's code and description become the user's current factory. With
     * exactly one factory the points come from that factory's item list, with several from
     * getHeLiElecFence(); user.getItemList() is cleared and refilled from that source, so it ends
     * up holding every source point, including ones skipped below.
     */
    public void initelectronic(UserFactory user) {
        List<DPoint> points = new ArrayList<DPoint>();

        // A null user, or several factories with no combined fence, gets a toast and leaves the
        // global polygon as it was.
        if (user == null || (user.getFactoryList().size() > 1 && user.getHeLiElecFence() == null)) {
            TTDialogUtil.showMyToast(PLoginActivity.this, "请联系管理员查看是否分配工厂");
        } else if (user.getFactoryList().size() < 1) {
            TTDialogUtil.showMyToast(PLoginActivity.this, "请联系管理员查看是否分配工厂");
        } else {
            user.setFactoryCode(user.getFactoryList().get(0).getFactoryCode());
            user.setFactoryDesc(user.getFactoryList().get(0).getFactoryDesc());

            //处理坐标点
            user.getItemList().clear();
            if (user.getFactoryList().size() == 1) {
                user.getItemList().addAll(user.getFactoryList().get(0).getItemList());
            } else if (user.getFactoryList().size() > 1) {
                user.getItemList().addAll(user.getHeLiElecFence());
            } else {
                TTDialogUtil.showMyToast(PLoginActivity.this, "请联系管理员查看是否分配工厂");
                return;
            }
            // Points with an empty latitude or longitude are skipped; the rest are read with
            // Double.parseDouble, which throws NumberFormatException on text that is not a number.
            for (ElectronicFenceEntity.ElDpoint dpoint : user.getItemList()) {
                if (TTStringUtil.isNullorEmpty(dpoint.getLatitude()) || TTStringUtil.isNullorEmpty(dpoint.getLongitude())) {
                    continue;
                }
                DPoint dp = new DPoint();
                Double la = Double.parseDouble(dpoint.getLatitude());
                Double lo = Double.parseDouble(dpoint.getLongitude());
                dp.setLatitude(la);
                dp.setLongitude(lo);
                points.add(dp);
            }
            TTLogUtil.i(GsonHelper.toJson(user.getItemList()));
            // The global list is cleared and refilled in place, so any code holding a reference to
            // that list sees the new polygon.
            GlobleAPP.electronicFencePointEntity.getPolygonPointList().clear();
            GlobleAPP.electronicFencePointEntity.getPolygonPointList().addAll(points);
            TTLogUtil.i(GsonHelper.toJson(GlobleAPP.electronicFencePointEntity.getPolygonPointList()));
        }
    }

    /**
     * Runs a login or a password change behind a wait layer; the TYPES value given at construction
     * picks both the service call in doInBackground and the handling in onPostExecute. As an inner
     * class it reads and writes the activity's loginshare, alertDialog and tv_notice.
     */
    public class LoginResetAsy extends AsyncTask<LoginInfoEntity, Void, Object> {
        protected Context context;
        protected WaitLayer waitLayer = null;
        protected ThgCommonService commonService;
        private TYPES types;
        /**
         * Set only for LOGIN, so onPostExecute can save the employee ID that was actually
         * submitted.
         */
        private LoginInfoEntity logininfo;

        public LoginResetAsy(Context context, TYPES types) {
            this.context = context;
            this.types = types;
            waitLayer = new WaitLayer(context, true, false);
            commonService = ThgCommonService.getCommonService(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            waitLayer.show();
        }

        @Override
        protected Object doInBackground(LoginInfoEntity... loginInfoEntities) {
            // The service reply is returned as-is and cast back in onPostExecute; a type matching
            // neither case returns null.
            Object object = null;
            switch (types) {
                case LOGIN:
                    logininfo = loginInfoEntities[0];
                    object = commonService.LoginCheck(loginInfoEntities[0]);
                    break;
                case RESET:
                    object = commonService.PasswordReset(loginInfoEntities[0]);
                    break;
                default:
                    break;

            }
            return object;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // The wait layer closes before any branch runs, so the early returns below leave it
            // closed.
            waitLayer.close();
            switch (types) {
                case LOGIN:
                    // Tag "1" is treated as success; a null reply or any other tag takes the
                    // failure branches below.
                    BaseInputEntity<UserFactory> object = (BaseInputEntity<UserFactory>) obj;
                    if (object != null && object.getTag() != null && object.getTag().equals("1")) {
                        // Only the employee ID goes into storage; the password is not saved.
                        LoginInfoEntity remembered = new LoginInfoEntity();
                        remembered.setEmployeeID(logininfo.getEmployeeID());
                        loginshare.saveObject(remembered, "LoginInfoEntity");
                        if (object.getResult() != null) {
                            // A user with no role, no factory, or several factories without a
                            // combined fence is stopped here with a toast. These match the checks
                            // in initelectronic, so it reaches one of its fence branches.
                            if (TTStringUtil.isNullorEmpty(object.getResult().getUserRole())) {
                                TTDialogUtil.showMyToast(PLoginActivity.this, "该用户无登录权限");
                                return;
                            }
                            UserFactory factory = object.getResult();
                            if (factory.getFactoryList().size() <= 0) {
                                TTDialogUtil.showMyToast(PLoginActivity.this, "该用户还未分配工厂");
                                return;
                            }
                            if (factory.getFactoryList().size() > 1 && factory.getHeLiElecFence() == null) {
                                TTDialogUtil.showMyToast(PLoginActivity.this, "该用户还未分配工厂");
                                return;
                            }
                            initelectronic(factory);

                            // The user is published globally only after the fence is loaded, then
                            // MainActivity starts while this activity stays on the back stack.
                            GlobleAPP.userFactory = factory;
                            Intent intent = new Intent(PLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                        }

                        // Shown after a tag of "1" whenever no early return above was taken,
                        // including when getResult() is null.
                        TTDialogUtil.showMyToast(PLoginActivity.this, object.getMessage());
                    } else if (object != null) {
                        // A reply with a failing tag shows the server message, or a generic
                        // login-failure text when that message is empty; a null reply shows the
                        // generic text.
                        TTDialogUtil.showMyToast(PLoginActivity.this, TTStringUtil.isNullorEmpty(object.getMessage()) ? "登录失败" : object.getMessage());
                    } else {
                        TTDialogUtil.showMyToast(PLoginActivity.this, "登录失败");
                    }
                    break;
                case RESET:
                    // A null reply and a reply without tag "1" both write the same failure text
                    // into the dialog and keep it open; only success shows a toast and dismisses
                    // it.
                    if (obj != null) {
                        BaseInputEntity<String> resetResult = (BaseInputEntity<String>) obj;
                        if (resetResult != null && resetResult.getTag() != null && resetResult.getTag().equals("1")) {
                            TTDialogUtil.showMyToast(PLoginActivity.this, "密码修改成功");
                            alertDialog.dismiss();
                        } else {
                            tv_notice.setText("密码修改失败，请联系管理员");
                            tv_notice.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_notice.setText("密码修改失败，请联系管理员");
                        tv_notice.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    }

    /**
     * Picks which service call LoginResetAsy makes and how its reply is handled.
     */
    public enum TYPES {
        LOGIN, RESET
    }
}
