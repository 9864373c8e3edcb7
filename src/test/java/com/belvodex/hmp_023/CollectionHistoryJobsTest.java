/*
 * Drives the collection, history and statistics tabs from a real login through to the detail and
 * feedback screens, checking both the texts on screen and the rows StubServer stores. Most tests
 * add rows to the server's tables before logging in, so that paging, deletion and reload have
 * enough data. The last test calls the SAP bridge services directly and checks the parsed replies.
 */
package com.belvodex.hmp_023;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.hmp_023.activity.*;
import com.belvodex.hmp_023.fragment.*;
import com.belvodex.hmp_023.sap.*;
import com.belvodex.hmp_023.service.impl.*;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.SAPOutputEntity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** My collections (tab 2), history records (tab 4), statistics and the placeholder screens, the SAP bridge calls. */
public class CollectionHistoryJobsTest extends ScreenJobs {

    /**
     * A technician opens one process collection and one operation collection, and checks that each
     * feedback screen starts with a title built from the record's code and version date.
     */
    @Test
    public void collectionsOpenTheirDetailsAndFeedbackTitlesFollow() {
        MainActivity main = main("zhangwei", "123456");
        tab(main, 2);
        waitFor("process collections", () -> texts(main).contains("EC190510"));
        // The two tab titles of the collection strip, in order; child 1 is clicked below to switch
        // lists.
        assertEquals(List.of("工艺收藏", "工序收藏"), texts(main.findViewById(R.id.mycustomertiv)));
        row(main, R.id.recycler_collection_technological, 0).performClick();
        Activity process = keep(next(main, TechnologicalDetailActivity.class));
        waitFor("process detail", () -> texts(process).contains("下料-焊接-涂装"));
        process.findViewById(R.id.feedback).performClick();
        assertEquals("关于工艺【CPD30-0101】版本日期【2019-05-10】的问题", text(keep(next(process, ProblemFeedbackActivity.class)), R.id.edt_title));
        ((ViewGroup) main.findViewById(R.id.mycustomertiv)).getChildAt(1).performClick();
        // A fixed wait after the switch, before the operation list's first row is used.
        settle(1000);
        row(main, R.id.recycler_collection_procedure, 0).performClick();
        Activity operation = keep(next(main, ProcedureDetailActivity.class));
        waitFor("operation detail", () -> texts(operation).contains("工序文本：车架焊接"));
        operation.findViewById(R.id.bt_fk).performClick();
        // The operation title adds a greeting and the operation number to the process part.
        assertEquals("陈杰，您好:关于工艺【CPD30-0101】版本日期【2019-05-10】中的工序【0020】版本日期【2019-05-10】的问题",
                text(keep(next(operation, ProblemFeedbackActivity.class)), R.id.edt_title));
    }

    /**
     * Eleven added rows push the list past one page. The test pages to the end, cancels one row by
     * long press, reloads by pulling, then pages the operation list.
     */
    @Test
    public void longPressCancelsACollectionAndTheListPagesAndReloads() throws Exception {
        for (int i = 11; i <= 21; i++) server.store().table("collections").add(collection("M" + i));
        MainActivity main = main("zhangwei", "123456");
        tab(main, 2);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_collection_technological);
        // M21 has the latest CollectionDate of the added rows.
        waitFor("first page", () -> texts(list).contains("M21"));
        scrollToEnd(main, R.id.recycler_collection_technological, "CPD30-0101", "已加载完毕");
        // Back to the top, so row 0 is the first row again.
        list.scrollBy(0, -100000);
        settle(300);
        View top = row(main, R.id.recycler_collection_technological, 0);
        touch(top, MotionEvent.ACTION_DOWN);
        // Held longer than the platform's long-press timeout, so the press counts as long rather
        // than as a click.
        settle(1000);
        touch(top, MotionEvent.ACTION_UP);
        settle(300);
        assertNull("a long press opens no detail", shadowOf(main).getNextStartedActivity());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消收藏", texts(ask.getWindow().getDecorView()).get(0));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Changing the seeded rows changes this count.
        waitFor("row removed", () -> list.getAdapter().getItemCount() == 12);
        assertFalse(texts(list).contains("M21"));
        // The cancel must reach the server, not only the adapter.
        assertFalse(server.store().table("collections").toString().contains("M21"));
        server.store().table("collections").add(collection("M22"));
        // M22 was added after the first load, so it appears only if the pull reloads from the
        // first page.
        pull(main, R.id.swipe_collection_technological);
        waitFor("reloaded from page 1", () -> texts(list).contains("M22"));
        for (int i = 11; i <= 40; i++) {
            JsonObject c = collection("P" + i);
            // Type 2 rows are the ones the operation list shows, as the wait below checks.
            c.addProperty("CollectionType", "2");
            server.store().table("collections").add(c);
        }
        ((ViewGroup) main.findViewById(R.id.mycustomertiv)).getChildAt(1).performClick();
        waitFor("operation collections", () -> texts(main.findViewById(R.id.recycler_collection_procedure)).contains("P40"));
        scrollsBeforeNextPage(main, R.id.recycler_collection_procedure, MyProcedureCollectionFragment.getInstance());
    }

    static JsonObject collection(String m) {
        // The day digits come from m after its first letter, so "M11" gives day 11.
        return json("{'CollectionID':'" + m + "','CollectionType':'1','CollectionUserName':'zhangwei','MaterielCode':'" + m
                + "','CollectionDate':'2019-06-" + m.substring(1) + " 09:00:00'}");
    }

    /**
     * An admin switches the log from the first technician to another with 30 added rows, and pages
     * through them. After leaving the tab, the admin finds the first technician selected again.
     */
    @Test
    public void adminPicksATechnicianAndSeesHisPagedLogAndWarnings() throws Exception {
        for (int i = 10; i < 40; i++) server.store().table("logs").add(json("{'OperationName':'工艺查询','OperationContent':'M" + i
                + "','OperationDate':'2019-06-" + i + " 08:00:00','OperateUserName':'liuyang','OperateUserFactory':'1010'}"));
        MainActivity main = main("wangfang", "admin888");
        tab(main, 4);
        waitFor("technicians, the first one's log", () -> texts(main).containsAll(List.of("技术员  刘洋", "CPD30-0101-01/01/000")));
        // The selected technician's name is drawn in red_main; nameColor reads row 0.
        assertEquals(main.getResources().getColor(R.color.red_main), nameColor(main));
        row(main, R.id.history_left_recycle, 1).performClick();
        // Both conditions together show the list was replaced, not appended to.
        waitFor("liuyang's log", () -> texts(main).contains("M39") && !texts(main).contains("CPD30-0101-01/01/000"));
        scrollsBeforeNextPage(main, R.id.recy_history, HistoryInfoFragment.getInstance());
        scrollToEnd(main, R.id.recy_history, "CPD30-0202", "已加载完毕");
        // The warning header for the selected technician: label, count and time.
        assertEquals(List.of("技术员  刘洋", "1", "2019-05-14 13:20:00"), List.of(text(main, R.id.tv_search_person), text(main, R.id.tv_weigui), text(main, R.id.tv_operate_time)));
        tab(main, 0);
        tab(main, 4);
        // Leaving and returning resets the selection to row 0 and reloads its log.
        waitFor("the first selected again, with his log", () -> nameColor(main) == main.getResources().getColor(R.color.red_main)
                && texts(main).contains("CPD30-0101-01/01/000"));
    }

    static int nameColor(Activity main) {
        return ((TextView) row(main, R.id.history_left_recycle, 0).findViewById(R.id.name)).getCurrentTextColor();
    }

    /**
     * Two visits with tab 0 between them; each must show the user's own log and header.
     */
    @Test
    public void technicianSeesHisOwnLogOnEveryVisit() {
        MainActivity main = main("zhangwei", "123456");
        for (int visit = 0; visit < 2; visit++) {
            tab(main, 4);
            waitFor("own log and warning header", () -> texts(main).containsAll(List.of("CPD30-0101-01/01/000", "技术员  张伟")));
            assertShows(main, "技术员  张伟");
            tab(main, 0);
        }
    }

    @Test
    public void statisticsTabAndPlaceholderScreensOpen() {
        MainActivity main = main("zhangwei", "123456");
        tab(main, 5);
        // The statistics tab shows its fragment's class name as text.
        assertShows(main, "Statistical_reportfragment");
        for (Class<? extends Activity> c : List.of(ComparisonInfoActivity.class, PdfViewActivity.class, ProcedureHistoryVersionActivity.class,
                ProcedurecomparisonActivity.class, TechnologicalcomparisonActivity.class)) {
            Activity a = keep(Robolectric.buildActivity(c).setup().get());
            // Each placeholder activity must set exactly one content view.
            assertEquals(c.getSimpleName(), 1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
        }
        ComparisonListActivity list = keep(Robolectric.buildActivity(ComparisonListActivity.class).setup().get());
        assertEquals(20, ((RecyclerView) list.findViewById(R.id.recycler_compare)).getAdapter().getItemCount());
        list.findViewById(R.id.iv_compare).performClick();
        // The click both toasts and starts ComparisonInfoActivity, which is checked next.
        assertEquals("工艺对比", ShadowToast.getTextOfLatestToast());
        keep(next(list, ComparisonInfoActivity.class));
    }

    @Test
    public void sapBridgeCallsAnswerFromTheirInput() throws Exception {
        // Runs the launcher first, so the bridge calls below go out with the app state the start
        // sets up.
        startToLogin();
        // These InputEntity, ResultEntity and OtherManager names are not com.tt.android.json's,
        // which this file does not import.
        ResultEntity p1 = new CommonServiceImpl().GetProductTonnageList("P1");
        assertEquals(Map.of("RETVAL", "S", "RETMSG", "找到2条记录"), p1.getResult().getOutField());
        // The reply's first out table lists the tonnage names in server order.
        assertEquals(List.of("3吨", "3.5吨"), p1.getResult().getOutTable().get(0).stream().map(r -> r.get("ProductTonnageName")).toList());
        ResultEntity p2 = new CommonServiceImpl().GetProductTonnageList("P2");
        assertEquals("PC201", p2.getResult().getOutTable().get(0).get(0).get("ProductContentId"));
        // For product P9 the bridge answers RETVAL E, which is checked both parsed and as the raw
        // JSON string.
        InputEntity call = new InputEntity("GetProductTonnageList", Map.of("Product_id", "P9"), null, new String[] {"RETVAL"}, Map.of());
        assertEquals(Map.of("RETVAL", "E"), new OtherManager().sapCall("zhangwei", call).getResult().getOutField());
        assertTrue(new OtherManager().sapCall2Str("zhangwei", call).contains("\"OutField\":{\"RETVAL\":\"E\"}"));
        assertEquals("M100012", new OtherManager().getMapUserName("wangfang", "MES"));

        Map<String, List<Map<String, String>>> rows = Map.of("ITEMS", List.of(Map.of("CHECK", "OK"), Map.of("CHECK", "NG")));
        // Two item rows go in; the reply counts them, and the server keeps the VIN under the
        // record's InField.
        BaseInputEntity<SAPOutputEntity> inspect = new SapServiceImpl(app).ZHMP021_Set_Vehicle_Inspect(Map.of("VIN", "LF0001"), rows);
        assertEquals(Map.of("RET_VAL", "S", "RET_MSG", "已保存2行"), inspect.getResult().getOutField());
        assertEquals("LF0001", server.store().table("sapVehicleInspect").get(0).getAsJsonObject().getAsJsonObject("InField").get("VIN").getAsString());
    }
}
