/*
 * Drives PLoginActivity under Robolectric against the test server and store that AppTest provides,
 * covering login validation, what a good login leaves in GlobleAPP, and the change-password
 * dialog. Every step types into the real views: submit fills the login fields, and resetDialog
 * plus reset do the same for the dialog before tapping its button. fence turns the polygon that
 * the login stored in GlobleAPP into "lat,lng" strings, so whole lists can be compared. Results
 * that need a server round trip are awaited with waitFor or waitForToast. Checks that fail locally
 * are read straight after the click.
 */
package com.belvodex.hmp_023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.DPoint;
import com.belvodex.hmp_023.activity.MainActivity;
import com.belvodex.hmp_023.activity.PLoginActivity;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_023.view.vo.entity.UserFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Issue 10, jobs 1-2: log in and change password on PLoginActivity. */
public class LoginJobsTest extends AppTest {

    /**
     * Both fields are set before the click, so the screen's empty checks see exactly what the test
     * passed; an empty string exercises those checks.
     */
    static void submit(PLoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.Login).performClick();
    }

    /** The fence polygon the login left in GlobleAPP, as "lat,lng" strings. */
    static List<String> fence() {
        List<String> out = new ArrayList<>();
        // Points keep their stored order, so assertions on fence() check the order as well as the
        // values; concatenating doubles gives strings such as "30.612,114.301" or "1.0,2.0".
        for (DPoint p : GlobleAPP.electronicFencePointEntity.getPolygonPointList()) {
            out.add(p.getLatitude() + "," + p.getLongitude());
        }
        return out;
    }

    @Test
    public void logIn() {
        PLoginActivity login = startToLogin();
        // Counting from here makes the later count cover only the three submits below.
        int toasts = ShadowToast.shownToastCount();
        submit(login, "", "123456");
        waitForToast("请输入用户名");
        submit(login, "zhangwei", "");
        waitForToast("请输入密码");
        submit(login, "zhangwei", "999999");
        waitForToast("用户名或密码错误");
        // the two empty-field taps sent nothing: a request would have brought its own answer first
        assertEquals(toasts + 3, ShadowToast.shownToastCount());
        // None of the refused attempts started another activity, so the user is still on the login
        // screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        submit(login, "zhangwei", "123456");
        next(login, MainActivity.class);
        waitForToast("登录成功");
        // These are the first user's factory fence corners from the seeded data, checked in order,
        // and that factory becomes the current one.
        assertEquals(List.of("30.612,114.301", "30.612,114.309", "30.606,114.309", "30.606,114.301"), fence());
        assertEquals("1010", GlobleAPP.userFactory.getFactoryCode());

        // A fresh login screen pre-fills the last accepted user name and puts focus on the
        // password field.
        PLoginActivity again = startToLogin();
        assertEquals("zhangwei", ((EditText) again.findViewById(R.id.username)).getText().toString());
        assertTrue(again.findViewById(R.id.password).isFocused());
    }

    @Test
    public void loginRules() {
        // mobile data alone does not pass the screen's check
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected mobile network, so the screen finishes itself on start
        // and toasts. setWifi(true) restores Wi-Fi for the rest of the test.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(startToLogin().isFinishing());
        assertEquals("网络不可用，请链接网络", ShadowToast.getTextOfLatestToast());
        setWifi(true);

        // Two extra users each fail one check: an empty UserRole, then an empty Factories list.
        // Neither opens the main screen.
        server.store().table("users").add(JsonParser.parseString(
                "{UserName:'norole',Password:'1',UserRole:'',Factories:['1010']}"));
        server.store().table("users").add(JsonParser.parseString(
                "{UserName:'nofactory',Password:'1',UserRole:'2',Factories:[]}"));
        PLoginActivity login = startToLogin();
        submit(login, "norole", "1");
        waitForToast("该用户无登录权限");
        submit(login, "nofactory", "1");
        waitForToast("该用户还未分配工厂");
        assertNull(shadowOf(login).getNextStartedActivity());
        // the id is remembered before the role and factory checks
        assertEquals("nofactory", ((EditText) startToLogin().findViewById(R.id.username)).getText().toString());

        // several factories: the fence is the combined HeLiElecFence, the first factory is current
        submit(login, "wangfang", "admin888");
        next(login, MainActivity.class);
        // With several factories the four corners come from the seeded combined fence rather than
        // one factory's own points.
        assertEquals(List.of("30.612,114.28", "30.612,114.309", "30.586,114.309", "30.586,114.28"), fence());
        assertEquals("东区总装厂", GlobleAPP.userFactory.getFactoryDesc());

        // one factory: its own fence points, with no combined fence
        UserFactory one = new Gson().fromJson("{FactoryList:[{FactoryCode:'1020',ItemList:[{Latitude:'1',Longitude:'2'}]}],HeLiElecFence:null}", UserFactory.class);
        login.initelectronic(one);
        assertEquals(List.of("1.0,2.0"), fence());
        // The only factory also becomes the current one, read back from the same object.
        assertEquals("1020", one.getFactoryCode());
    }

    /** Opens the change-password dialog from the login screen. */
    static AlertDialog resetDialog(PLoginActivity login, String user) {
        ((EditText) login.findViewById(R.id.username)).setText(user);
        // The dialog the reset button shows is the latest one ShadowDialog has seen.
        login.findViewById(R.id.bt_reset).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Fills all four fields and taps the button, then returns tv_notice at once. Only checks that
     * answer during the click show up here; a server reply has to be awaited.
     */
    static String reset(AlertDialog d, String user, String old, String new1, String new2) {
        ((EditText) d.findViewById(R.id.username)).setText(user);
        ((EditText) d.findViewById(R.id.old_password)).setText(old);
        ((EditText) d.findViewById(R.id.new_password)).setText(new1);
        ((EditText) d.findViewById(R.id.sure_new_password)).setText(new2);
        d.findViewById(R.id.ResetPassword).performClick();
        return ((TextView) d.findViewById(R.id.tv_notice)).getText().toString();
    }

    @Test
    public void changePassword() {
        PLoginActivity login = startToLogin();
        AlertDialog d = resetDialog(login, "zhangwei");
        // The dialog copies the login screen's user name into its own field.
        assertEquals("zhangwei", ((EditText) d.findViewById(R.id.username)).getText().toString());
        reset(d, "zhangwei", "123456", "112233", "112233");
        waitForToast("密码修改成功");
        // A successful change closes the dialog.
        assertFalse(d.isShowing());

        // The old password is now refused and the new one accepted, so the change really reached
        // the store.
        submit(login, "zhangwei", "123456");
        waitForToast("用户名或密码错误");
        submit(login, "zhangwei", "112233");
        next(login, MainActivity.class);
    }

    @Test
    public void passwordDialogChecksInOrderAndRefusal() {
        AlertDialog d = resetDialog(startToLogin(), "");
        // Each call fills one more field, and the notices show the order of checks. New equal to
        // old is caught before the confirm mismatch, because the confirm "1" also differs.
        assertEquals("用户名不能为空", reset(d, "", "", "", ""));
        assertEquals("旧密码不能为空", reset(d, "zhangwei", "", "", ""));
        assertEquals("请填写新密码", reset(d, "zhangwei", "123456", "", ""));
        assertEquals("请确认新密码", reset(d, "zhangwei", "123456", "1", ""));
        assertEquals("新密码不能为旧密码", reset(d, "zhangwei", "123456", "123456", "1"));
        assertEquals("重新填写新密码，新密码不匹配", reset(d, "zhangwei", "123456", "1", "2"));
        assertEquals("新密码不能全为零", reset(d, "zhangwei", "123456", "000000", "000000"));

        // a wrong old password: the server refuses, the dialog stays with the code's message
        reset(d, "zhangwei", "654321", "112233", "112233");
        // Once every local check passes, the request goes out; the refusal arrives asynchronously,
        // hence waitFor on the notice text.
        TextView notice = d.findViewById(R.id.tv_notice);
        waitFor("the refusal", () -> "密码修改失败，请联系管理员".equals(notice.getText().toString()));
        assertTrue(d.isShowing());
        JsonObject user = server.store().table("users").get(0).getAsJsonObject();
        // The first stored user's password is unchanged by the refused request.
        assertEquals("123456", user.get("Password").getAsString());
    }
}
