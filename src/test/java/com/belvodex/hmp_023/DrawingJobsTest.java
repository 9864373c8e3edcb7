/*
 * Drives the drawing screens under Robolectric: it logs in, runs quick searches from the query
 * fragment, and follows them into the file list, viewer, change notice and comparison screens,
 * checking what the server store records. A shadow of BasePdfFragment turns the viewer's load and
 * page callbacks into strings in one static list. The open helpers clear that list and then poll
 * it until two entries per pane arrive. The main activity and the fence service controller are
 * kept in fields, so the search helper logs in only once per test and teardown can destroy both.
 * Fence events only reach the app after runFenceService has built the service from the intent the
 * main screen started.
 */
package com.belvodex.hmp_023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.belvodex.hmp_023.activity.MainActivity;
import com.belvodex.hmp_023.activity.ProcedurePDFActivity;
import com.belvodex.hmp_023.activity.TePrDocumentNoticeActivity;
import com.belvodex.hmp_023.activity.TechnologicalCompairListActivity;
import com.belvodex.hmp_023.activity.TechnologicalFileListActivity;
import com.belvodex.hmp_023.activity.TechnologicalPDFActivity;
import com.belvodex.hmp_023.fragment.BasePdfFragment;
import com.belvodex.hmp_023.fragment.TechnologyQueryFragment;
import com.belvodex.hmp_023.service.ElectronicFenceService;
import com.belvodex.hmp_023.util.GlobleAPP;
import com.belvodex.hmp_023.view.vo.entity.ProcedureEntity;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Quick drawing search, drawing file list, drawing viewer in the fence, comparison, operation drawing. */
@Config(shadows = DrawingJobsTest.PdfListeners.class)
public class DrawingJobsTest extends AppTest {

    /** Records what the PDF viewer reports to BasePdfFragment's listeners. */
    @Implements(value = BasePdfFragment.class, isInAndroidSdk = false)
    public static class PdfListeners {
        /**
         * Static, so the shadow methods and the test code share one list; it is cleared before
         * every test and before each view() call, so that counts start at zero.
         */
        static final List<String> calls = new ArrayList<>();

        /**
         * Robolectric runs this method in place of the fragment's real loadComplete, so only a
         * record such as "load 3" for a three-page file is kept.
         */
        @Implementation
        public void loadComplete(int nbPages) {
            calls.add("load " + nbPages);
        }

        @Implementation
        public void onPageChanged(int page, int pageCount) {
            // The callback's page is zero-based, so 1 is added: the first page of a three-page
            // file is recorded as "page 1/3".
            calls.add("page " + (page + 1) + "/" + pageCount);
        }
    }

    /**
     * Null until search() or a test logs in; holding it lets later searches reuse the same
     * session, and lets closeApp destroy it.
     */
    private MainActivity main;
    /**
     * Set only by runFenceService, so it stays null in tests that never start the fence.
     */
    private ServiceController<ElectronicFenceService> fence;

    @Before
    public void device() {
        // The list is static and outlives each test, so entries from the previous test would
        // otherwise break the size checks.
        PdfListeners.calls.clear();
    }

    /** Stops the fence service and closes the main screen, so the next login gets fresh tabs. */
    @After
    public void closeApp() {
        if (fence != null) {
            fence.destroy();
        }
        if (main != null) {
            new Instrumentation().callActivityOnDestroy(main);
        }
    }

    /**
     * Finds the file list's RecyclerView by id and hands it to the inherited RecyclerView overload
     * of row.
     */
    static View row(Activity a, int pos) {
        return row((RecyclerView) a.findViewById(R.id.recycle_filelist), pos);
    }

    /**
     * Counts through the adapter rather than the child views, so rows that are not laid out still
     * count.
     */
    static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycle_filelist)).getAdapter().getItemCount();
    }

    /** The quick drawing search on tab 1 (logged in first if needed). */
    private void search(int type, String text) {
        // Only the first call logs in and taps the menu row at index 1 to show the query tab;
        // later calls in the same test reuse that screen.
        if (main == null) {
            main = login("zhangwei", "123456");
            row((RecyclerView) main.findViewById(R.id.menurcycle), 1).performClick();
        }
        // The type argument is the id of the radio button that picks the kind of search, such as
        // R.id.gg2 or R.id.gg3.
        View q = TechnologyQueryFragment.getInstance().getView();
        ((RadioButton) q.findViewById(type)).setChecked(true);
        ((EditText) q.findViewById(R.id.ed_number2)).setText(text);
        // Tapping search starts the file list activity, except for the R.id.gg1 search, which
        // shows a picker dialog instead.
        q.findViewById(R.id.bt_Search2).performClick();
    }

    /** The file list the search opened, once loaded. */
    private TechnologicalFileListActivity loaded() {
        // The latest dialog is the list's loading dialog, so its hiding marks the rows as loaded.
        TechnologicalFileListActivity list = next(main, TechnologicalFileListActivity.class);
        waitFor("the drawing list", () -> !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    private TechnologicalFileListActivity quickSearch(int type, String text) {
        search(type, text);
        return loaded();
    }

    /** Back from the file list, with its result delivered to the search as Android would. */
    private void back(TechnologicalFileListActivity list) {
        list.onBackPressed();
        // onBackPressed only sets the list's result; Robolectric does not pass it back by itself,
        // so receiveResult hands it to the main screen, whose search then updates its history.
        shadowOf(main).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private List<String> history() {
        // Runs the posted work on the main looper, so the history list is refreshed before its
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(TechnologyQueryFragment.getInstance().getView().findViewById(R.id.recycle_history));
    }

    /**
     * Returns the viewer that the tap opened, once every pane has reported.
     */
    private static TechnologicalPDFActivity view(Activity from, View tap, int panes) {
        PdfListeners.calls.clear();
        tap.performClick();
        TechnologicalPDFActivity pdf = next(from, TechnologicalPDFActivity.class);
        // Each pane reports one load and one first-page call, so one drawing waits for 2 entries
        // and a two-drawing comparison waits for 4.
        waitFor(panes + " drawings shown", () -> PdfListeners.calls.size() == 2 * panes);
        return pdf;
    }

    /**
     * Android creates the fence service on the program's first start of it. Later starts only add
     * the same receiver filter again, which Android keeps once (Robolectric would keep each copy).
     */
    private void runFenceService() {
        Intent i;
        // Skips other services the main screen started until the fence service's intent comes up;
        // the loop has no body because the condition itself consumes the intents.
        while (!(i = shadowOf(main).getNextStartedService()).getComponent().getClassName().equals(ElectronicFenceService.class.getName())) {
        }
        // Builds the service from that same intent, then creates it and delivers one start command
        // with flags 0 and start id 1.
        fence = Robolectric.buildService(ElectronicFenceService.class, i).create().startCommand(0, 1);
    }

    /** AMap's fence broadcast: 1 entered, 2 left. */
    private void fenceEvent(int event) {
        // The customId names the factory whose fence is crossed.
        app.sendBroadcast(new Intent(ElectronicFenceService.GEOFENCE_BROADCAST_ACTION).putExtra("event", event).putExtra("customId", "工厂"));
        // Idles the main looper so the service's receiver and the screens' reactions run before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void quickSearchOpensDrawingListAndRecordsOnlySearchesWithRows() {
        // A number with no matching drawings opens an empty list.
        TechnologicalFileListActivity list = quickSearch(R.id.gg2, "CPD99");
        assertEquals(0, rows(list));
        back(list);
        // A search that found no rows adds nothing to the history.
        assertEquals(List.of(), history());

        list = quickSearch(R.id.gg3, "CPD30-0101-0");
        assertEquals(3, rows(list));
        back(list);
        // A search with rows is recorded as the text joined with the search type's label, and it
        // comes before the trailing history entry.
        assertEquals("[CPD30-0101-0-文档编号, 最近]", history().toString());

        search(R.id.gg1, "SN19050101");
        // The R.id.gg1 search shows a picker dialog instead of opening a list.
        waitFor("the material picker", () -> ShadowDialog.getLatestDialog() instanceof com.rey.material.app.Dialog);
        // This search is recorded in the history before anything is picked.
        assertEquals("SN19050101-快速查图", history().get(0));
        // Picking the first number in the picker opens the file list for it.
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycle_number), 0).findViewById(R.id.text).performClick();
        assertEquals(3, rows(loaded()));
    }

    @Test
    public void drawingFileListShowsRowsAndOpensViewerNoticeAndComparison() throws Exception {
        TechnologicalFileListActivity list = quickSearch(R.id.gg2, "CPD30-0101");
        savePng(list, "drawing-list");
        // Row fields in view order: file type, document number, version, volume, date, description
        // and one more value.
        assertEquals("[DWG, CPD30-0101-01, 01, 000, 2019-05-08, 车架焊接图, 600000102]", texts(row(list, 0)).toString());
        assertShows(list, "物料号：CPD30-0101      图纸对比");
        // The third row's file type cannot be viewed, so a toast is shown instead of a viewer.
        row(list, 2).findViewById(R.id.tv_title).performClick();
        waitForToast("暂不支持");
        // The change icon on a row opens the notice screen, which loads the drawing's change text.
        row(list, 0).findViewById(R.id.Erid).performClick();
        TePrDocumentNoticeActivity notice = next(list, TePrDocumentNoticeActivity.class);
        waitFor("the drawing change", () -> texts(notice).contains("车架焊接图焊缝尺寸修改"));
        // The header button opens the comparison list.
        list.findViewById(R.id.rigthTV).performClick();
        next(list, TechnologicalCompairListActivity.class);
        // The second row opens in the viewer with a single pane.
        view(list, row(list, 1).findViewById(R.id.tv_title), 1);
        // opened with no process: an empty list
        TechnologicalFileListActivity none = Robolectric.buildActivity(TechnologicalFileListActivity.class).setup().get();
        // With no process in the intent, the header shows an empty material number and the list
        // stays empty.
        assertShows(none, "物料号：      图纸对比");
        assertEquals(0, rows(none));
    }

    @Test
    public void viewerShowsDrawingAddsToComparisonAndClosesOnLeavingFence() throws Exception {
        TechnologicalFileListActivity list = quickSearch(R.id.gg2, "CPD30-0101");
        // Started before the viewer opens, so that the leave event later reaches it.
        runFenceService();
        TechnologicalPDFActivity pdf = view(list, row(list, 0).findViewById(R.id.tv_title), 1);
        savePng(pdf, "drawing-viewer");
        // One pane on a three-page drawing reports its load and then its first page.
        assertEquals("[load 3, page 1/3]", PdfListeners.calls.toString());
        assertTrue(texts(pdf).containsAll(List.of("文件类型:DWG", "文档编号:CPD30-0101-01", "文档版本:01", "文档分卷:000", "发布日期:2019-05-08  09:30:00")));
        pdf.findViewById(R.id.bt_jrdb).performClick();
        assertShows(pdf, "已加入对比");
        // Opening the same drawing again shows it as already added and disables the add button.
        TechnologicalPDFActivity again = view(list, row(list, 0).findViewById(R.id.tv_title), 1);
        assertShows(again, "已加入对比");
        assertFalse(again.findViewById(R.id.bt_jrdb).isClickable());
        again.finish();
        // Destroying the second viewer leaves only the first open, so the fence event below
        // reaches only one pane.
        new Instrumentation().callActivityOnDestroy(again);
        list.findViewById(R.id.rigthTV).performClick();
        // The comparison list shows the drawing that was added, with its header fields.
        assertShows(next(list, TechnologicalCompairListActivity.class), "物料号：CPD30-0101    文档编号:CPD30-0101-01    版本01    发布日期2019-05-08    描述:车架焊接图");

        JsonArray warnings = server.store().table("warnings");
        int before = warnings.size();
        // Leaving the fence removes the pdf fragment, shows the toast, finishes the viewer and
        // writes one warning row naming the open drawing.
        fenceEvent(2);
        assertNull(pdf.getSupportFragmentManager().findFragmentById(R.id.pdffragment1));
        waitForToast("已经超出东区总装厂电子围栏");
        assertTrue(pdf.isFinishing());
        assertEquals(before + 1, warnings.size());
        assertEquals("CPD30-0101-01", warnings.get(before).getAsJsonObject().get("DrawingNumber").getAsString());
    }

    @Test
    public void comparisonListComparesTwoAndKeepsTheRestNewestFirst() throws Exception {
        // The prefix matches several processes, so the list holds rows from more than one material
        // number.
        TechnologicalFileListActivity list = quickSearch(R.id.gg3, "CPD30-0");
        // Rows 0, 1 and 3 are each opened, added to the comparison and closed, which leaves three
        // entries in it.
        for (int i : new int[] {0, 1, 3}) {
            TechnologicalPDFActivity pdf = view(list, row(list, i).findViewById(R.id.tv_title), 1);
            pdf.findViewById(R.id.bt_jrdb).performClick();
            pdf.finish();
            new Instrumentation().callActivityOnDestroy(pdf);
        }
        list.findViewById(R.id.rigthTV).performClick();
        TechnologicalCompairListActivity cmp = next(list, TechnologicalCompairListActivity.class);
        // The entry added last (row 3) is listed first.
        assertTrue(texts(row(cmp, 0)).get(0).contains("CPD30-0202-01"));
        savePng(cmp, "drawing-comparison");
        row(cmp, 0).findViewById(R.id.checkbox).performClick();
        cmp.findViewById(R.id.rigthTV).performClick();
        // With only one entry checked, comparing is refused with a toast.
        waitForToast("请选择两项对比");
        row(cmp, 2).findViewById(R.id.checkbox).performClick();
        // Two checked entries open one viewer with two panes, so four callbacks are awaited.
        TechnologicalPDFActivity both = view(cmp, cmp.findViewById(R.id.rigthTV), 2);
        // One drawing has three pages and the other has one.
        assertTrue(PdfListeners.calls.containsAll(List.of("load 1", "load 3")));
        assertTrue(texts(both).containsAll(List.of("文档编号:CPD30-0202-01", "文档编号:CPD30-0101-01")));

        // Unchecks the second pick, so only the first row stays checked and delete removes just
        // that row, going from 3 rows to 2.
        row(cmp, 2).findViewById(R.id.checkbox).performClick();
        cmp.findViewById(R.id.deleteinfo).performClick();
        assertEquals(2, rows(cmp));
        list.findViewById(R.id.rigthTV).performClick();
        TechnologicalCompairListActivity again = next(list, TechnologicalCompairListActivity.class);
        // Reopened from the file list, the kept entries are still newest first.
        assertTrue(texts(row(again, 0)).get(0).contains("CPD30-0101-02"));
        assertTrue(texts(row(again, 1)).get(0).contains("CPD30-0101-01"));

        runFenceService();
        JsonArray warnings = server.store().table("warnings");
        int before = warnings.size();
        fenceEvent(2);
        waitFor("both drawings closed", both::isFinishing);
        // Both panes of the open comparison each write a warning, in pane order.
        assertEquals(before + 2, warnings.size());
        assertEquals("CPD30-0202-01", warnings.get(warnings.size() - 2).getAsJsonObject().get("DrawingNumber").getAsString());
        assertEquals("CPD30-0101-01", warnings.get(warnings.size() - 1).getAsJsonObject().get("DrawingNumber").getAsString());
    }

    @Test
    public void operationDrawingShowsFromItsIntent() {
        main = login("zhangwei", "123456");
        ProcedureEntity op = new ProcedureEntity();
        op.setMatnr("CPD30-0101");
        op.setVornr("0010");
        op.setAennr("EC190510");
        op.setDate("2019-05-10");
        // The operation drawing is opened straight from an intent carrying a ProcedureEntity, with
        // no file list in between.
        ProcedurePDFActivity pdf = Robolectric.buildActivity(ProcedurePDFActivity.class,
                new Intent(app, ProcedurePDFActivity.class).putExtra(ProcedurePDFActivity.PROCEDUREENTITY, op)).setup().get();
        waitFor("the operation drawing", () -> PdfListeners.calls.size() == 2);
        // A one-page drawing reports its load and its first page.
        assertEquals("[load 1, page 1/1]", PdfListeners.calls.toString());
        assertShows(pdf, "物料号CPD30-0101版本日期2019-05-10");
        PdfListeners.calls.clear();
        // The screen rebuilt by turn has to load the drawing and its header again from the same
        // intent.
        ProcedurePDFActivity turned = turn(pdf);
        waitFor("the drawing again", () -> PdfListeners.calls.size() == 2);
        assertShows(turned, "物料号CPD30-0101版本日期2019-05-10");
    }

    @Test
    public void onOutsideNetworkDrawingsOpenOnlyInsideFence() {
        TechnologicalFileListActivity list = quickSearch(R.id.gg2, "CPD30-0101");
        runFenceService();
        // The connectivity broadcast makes the app test its network line; the flag shows that the
        // device is on the outside network.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the network line test", () -> GlobleAPP.OutNetworkConnect);
        row(list, 0).findViewById(R.id.tv_title).performClick();
        TechnologicalPDFActivity outside = next(list, TechnologicalPDFActivity.class);
        // Outside the fence on that network the viewer opens but shows only a toast and no pdf
        // fragment.
        waitForToast("请进入东区总装厂查图");
        assertNull(outside.getSupportFragmentManager().findFragmentById(R.id.pdffragment1));
        fenceEvent(1);
        // After the entered event the same row opens normally.
        view(list, row(list, 0).findViewById(R.id.tv_title), 1);
    }

    @Test
    public void withoutFencePointsNoDrawingOpens() {
        // Empties the first factory's fence point list, so the viewer refuses to show any drawing.
        server.store().table("factories").get(0).getAsJsonObject().add("ItemList", new JsonArray());
        TechnologicalFileListActivity list = quickSearch(R.id.gg2, "CPD30-0101");
        row(list, 0).findViewById(R.id.tv_title).performClick();
        TechnologicalPDFActivity pdf = next(list, TechnologicalPDFActivity.class);
        waitForToast("还未添加电子围栏，无法查图");
        assertNull(pdf.getSupportFragmentManager().findFragmentById(R.id.pdffragment1));
    }
}
