/*
 * Runs the main screen, system settings, electronic fence service, crash handler and line test end
 * to end against AppTest's server and app. login and startToLogin open screens, next asserts and
 * returns the activity just started, and texts and assertShows read what is visible. Main-looper
 * idling and waitFor let asynchronous loads, broadcasts and fragment transactions finish before
 * checking. wifi fakes the Wi-Fi network details the settings screen shows, and amapFenceEvent
 * delivers fence broadcasts the way the device would.
 */
package com.belvodex.hmp_023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.belvodex.hmp_023.activity.AppErrorActivity;
import com.belvodex.hmp_023.activity.ElectronicFenceMapActivity;
import com.belvodex.hmp_023.activity.MainActivity;
import com.belvodex.hmp_023.activity.PLoginActivity;
import com.belvodex.hmp_023.activity.SystemConfigActivity;
import com.belvodex.hmp_023.base.AppBaseActivity;
import com.belvodex.hmp_023.service.ElectronicFenceService;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_login.activity.WelcomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Issue 10, jobs 3-7: main screen, system settings, electronic fence, crash report, line test. */
public class MainJobsTest extends AppTest {

    /** Each test is a fresh start of the program: no fragment singletons, observers or flags left from earlier tests. */

    /** The device's Wi-Fi with its type name and network name as Android reports them (quoted SSID). */
    void wifi(String ssid) {
        // After AppTest turns Wi-Fi on, the active NetworkInfo's type name is overwritten by
        // reflection and its extra info set to the quoted SSID. Type name and extra info are what
        // the settings screen displays.
        setWifi(true);
        NetworkInfo info = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        shadowOf(info).setExtraInfo("\"" + ssid + "\"");
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreen() {
        // a seventh "_PAD_" menu has no page
        server.store().table("menus").add(JsonParser.parseString("{_menuid:'HMP_023_PAD_MORE',_menuname:'更多功能'}"));
        MainActivity main = login("zhangwei", "123456");
        // Recorded so the back-press step can wait until the screen has been open for over a
        // second.
        long opened = System.currentTimeMillis();
        LocalDate d = LocalDate.now();
        View top = main.getWindow().getDecorView();
        assertEquals("张伟|技术员", text(top, R.id.tv_name_job));
        assertEquals("总装车间", text(top, R.id.tv_syb));
        // getDayOfWeek gives 1 for Monday through 7 for Sunday, and minus 1 indexes the
        // seven-character string; a Wednesday, value 3, picks index 2.
        assertEquals(d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日   星期"
                + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1), text(top, R.id.tv_date));
        assertEquals("示例工艺宝1", text(top, R.id.heliappversion));

        RecyclerView tabs = main.findViewById(R.id.menurcycle);
        String[] names = {"首页", "工艺查询", "我的收藏", "问题反馈", "历史记录", "统计报表", "更多功能"};
        int[] icons = {R.drawable.ico_1, R.drawable.ico_2, R.drawable.ico_3, R.drawable.ico_4, R.drawable.ico_5, R.drawable.ico_6, R.drawable.ico_1};
        // One tab per menu: six seeded plus the added one.
        assertEquals(names.length, tabs.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(tabs.getChildAt(i), R.id.text));
            ImageView icon = tabs.getChildAt(i).findViewById(R.id.image);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // home: the notices came back from a blocking GET through OkhttpHelper, parsed
        waitFor("the notices", () -> texts(main).contains("800000101"));

        // The first six fragments are the pages; copying them keeps indices fixed whatever the
        // manager's list does later.
        List<Fragment> pages = new ArrayList<>(main.getSupportFragmentManager().getFragments().subList(0, 6));
        EditText query = pages.get(1).getView().findViewById(R.id.ed_number);
        // Tab 1 is tapped twice in a row, then 2 to 6, then 1 again, with "CPD" appended before
        // each tap of tab 1. Tab 6 has no page, so page 5 stays shown and the in-development toast
        // appears.
        for (int i : new int[] {1, 1, 2, 3, 4, 5, 6, 1}) {
            if (i == 1) {
                query.append("CPD");
            }
            tabs.getChildAt(i).performClick();
            // Idling commits the fragment transaction before hidden states are read.
            shadowOf(Looper.getMainLooper()).idle();
            int shown = i == 6 ? 5 : i;
            for (int p = 0; p < 6; p++) {
                // After every tap exactly one page is visible, the one at index shown.
                assertEquals("page " + p + " after tab " + i, p == shown, !pages.get(p).isHidden());
            }
        }
        assertEquals("功能正在开发中", ShadowToast.getTextOfLatestToast());
        // the query page kept its text while others were shown; tapping it when shown did nothing
        assertEquals("CPDCPDCPD", query.getText().toString());

        // the program reads the real clock here: wait until the screen has been open for a second
        waitFor("a second", () -> System.currentTimeMillis() - opened > 1000);
        // The first press only warns; the second, with the screen open for over a second, finishes
        // it.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void turnedMainScreenAddsItsOwnPagesAgain() {
        // Tabs 1 to 5 are opened before turn recreates the activity. The new instance must add its
        // pages again and reload the notices.
        MainActivity main = login("zhangwei", "123456");
        RecyclerView tabs = main.findViewById(R.id.menurcycle);
        for (int i = 1; i < 6; i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        MainActivity turned = turn(main);
        waitFor("the notices", () -> texts(turned).contains("800000101"));
    }

    @Test
    public void systemSettings() {
        // The Wi-Fi name is set before login so the settings screen reads it when it opens.
        wifi("HELI-WLAN");
        MainActivity main = login("zhangwei", "123456");
        main.findViewById(R.id.tv_system_config).performClick();
        SystemConfigActivity conf = next(main, SystemConfigActivity.class);
        // Visible texts in screen order: title, user, workshop, device id, version, release date,
        // release notes, SSID, network type, map link, about.
        assertEquals(List.of("系统设置", "张伟", "总装车间", DEVICE_ID, "正式版：1", "2019-06-18", "1.图纸按页加载；2.新增工序收藏",
                "HELI-WLAN", "WIFI", "电子围栏地图", "关于"), texts(conf));

        conf.findViewById(R.id.tv_config_verinfo).performClick();
        assertEquals("1.图纸按页加载；2.新增工序收藏", ShadowToast.getTextOfLatestToast());
        conf.findViewById(R.id.tv_conf_about).performClick();
        assertEquals("中国合力，提升未来", ShadowToast.getTextOfLatestToast());

        // the network labels follow connectivity changes
        setWifi(false);
        // The connectivity broadcast reaches the settings screen, which relabels asynchronously.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("offline labels", () -> texts(conf).contains("网络已断开") && texts(conf).contains("无网络"));
        wifi("HELI-5G");
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("online labels", () -> texts(conf).contains("WIFI") && texts(conf).contains("HELI-5G"));

        // No fence event has arrived yet, so the map screen reports being outside; it lists the
        // four fence points numbered from 1.
        conf.findViewById(R.id.currentposition).performClick();
        ElectronicFenceMapActivity map = next(conf, ElectronicFenceMapActivity.class);
        assertEquals(List.of("电子围栏", "工厂：东区总装厂\n当前位置：不在电子围栏内", "围栏坐标点（4）：\n1.  纬度 30.612，经度 114.301"
                + "\n2.  纬度 30.612，经度 114.309\n3.  纬度 30.606，经度 114.309\n4.  纬度 30.606，经度 114.301"), texts(map));
    }

    /** AMap's fence broadcast, as the device sends it when the tablet crosses the fence. */
    void amapFenceEvent(GeoFence fence, int status) {
        // Uses the action the service listens for, with the status plus the custom id, fence id
        // and fence object of a real GeoFence. Idling runs the receivers on the main looper before
        // returning.
        Intent i = new Intent(ElectronicFenceService.GEOFENCE_BROADCAST_ACTION);
        i.putExtra(GeoFence.BUNDLE_KEY_FENCESTATUS, status);
        i.putExtra(GeoFence.BUNDLE_KEY_CUSTOMID, fence.getCustomId());
        i.putExtra(GeoFence.BUNDLE_KEY_FENCEID, fence.getFenceId());
        i.putExtra(GeoFence.BUNDLE_KEY_FENCE, fence);
        app.sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void electronicFence() throws Exception {
        MainActivity main = login("zhangwei", "123456");
        // the services MainActivity started, run as Android would: one instance, each start command
        ServiceController<ElectronicFenceService> service = null;
        // Drains the queue of started services. The first ElectronicFenceService intent creates
        // one controller, and every intent is delivered to the same instance through startCommand.
        for (Intent i; (i = shadowOf(main).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(ElectronicFenceService.class.getName())) {
                assertEquals(ElectronicFenceService.ACTION_POLYGON, i.getAction());
                service = service == null ? Robolectric.buildService(ElectronicFenceService.class, i).create() : service;
                service.withIntent(i).startCommand(0, 1);
            }
        }
        try {
            // The start command with ACTION_POLYGON sets this flag.
            assertTrue(ElectronicFenceService.action_polygon);
            // the system restarts the sticky service with a null intent; the service reads the running app
            assertEquals(Service.START_STICKY, service.get().onStartCommand(null, 0, 2));
            // The null-intent restart returns START_STICKY, and GlobleAPP.getInstance must still
            // be the test's app.
            assertSame(app, GlobleAPP.getInstance());
            // mGeoFenceClient is private and is read by reflection to see the fences the service
            // added; adding is asynchronous, hence the waitFor.
            Field f = ElectronicFenceService.class.getDeclaredField("mGeoFenceClient");
            f.setAccessible(true);
            GeoFenceClient client = (GeoFenceClient) f.get(service.get());
            waitFor("the fence", () -> !client.getAllGeoFence().isEmpty());
            GeoFence fence = client.getAllGeoFence().get(0);
            assertEquals("工厂", fence.getCustomId());
            assertEquals(GeoFence.TYPE_POLYGON, fence.getType());
            // One polygon with the four corners of the user's fence.
            assertEquals(4, fence.getPointList().get(0).size());

            // Entering sets both the service's flag and AppBaseActivity's, and the map screen
            // opened afterwards reports being inside.
            amapFenceEvent(fence, GeoFence.STATUS_IN);
            assertTrue(ElectronicFenceService.inElectronicFence);
            assertTrue("the screen's GeofenceIn ran", AppBaseActivity.inElectronicFence);
            main.findViewById(R.id.tv_system_config).performClick();
            SystemConfigActivity conf = next(main, SystemConfigActivity.class);
            conf.findViewById(R.id.currentposition).performClick();
            assertShows(next(conf, ElectronicFenceMapActivity.class), "工厂：东区总装厂\n当前位置：在电子围栏内");
            // Leaving clears both flags again.
            amapFenceEvent(fence, GeoFence.STATUS_OUT);
            assertFalse(ElectronicFenceService.inElectronicFence);
            assertFalse("the screen's GeofenceOut ran", AppBaseActivity.inElectronicFence);
        } finally {
            // Runs even when an assertion fails, so the service is always destroyed at the end.
            service.destroy();
        }
    }

    @Test
    public void crashReport() throws Exception {
        PLoginActivity screen = startToLogin();
        // an exception that escapes a thread of the screen reaches the handler the screen installed
        Thread t = new Thread(() -> {
            throw new IllegalStateException("boom in the login screen");
        });
        t.start();
        t.join();
        assertTrue(screen.isFinishing());
        AppErrorActivity error = next(screen, AppErrorActivity.class);
        assertShows(error, "程序出现异常，正在上报错误信息，随后重新启动");
        // The error screen uploads one report to the server store.
        waitFor("the upload", () -> server.store().appExceptions().size() == 1);
        JsonObject report = server.store().appExceptions().get(0);
        // The report carries type 3, the app id and the device id, and its trace holds the version
        // line and the exception message.
        assertEquals(3, report.get("type").getAsInt());
        assertEquals("HMP_023", report.get("appId").getAsString());
        assertEquals(DEVICE_ID, report.get("deviceId").getAsString());
        String trace = report.get("stackTrace").getAsString();
        assertTrue(trace, trace.contains("版本：1.0") && trace.contains("IllegalStateException: boom in the login screen"));

        // the return is posted once the upload has answered; the main looper's clock then runs 3 s
        waitFor("the return to be scheduled",
                () -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() >= SystemClock.uptimeMillis() + 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(error.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(error.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(error).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lineTest() {
        // Opening the login screen and then broadcasting a connectivity change starts the line
        // test, which sets GlobleAPP.OutNetworkConnect.
        startToLogin();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the line test", () -> GlobleAPP.OutNetworkConnect);
    }
}
