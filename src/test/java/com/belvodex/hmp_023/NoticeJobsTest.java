/*
 * Checks the home page's two notice groups, their refresh, the detail panes a tapped notice opens,
 * the column chooser, and the "more" lists with their detail screens. views walks the view tree
 * for visible TextViews with a given text, and tap clicks the n-th match or its nearest clickable
 * parent, so tests act on what a user sees. home logs in and waits until the last notice is on
 * screen before any test begins. Server data is changed through the store between steps to steer
 * what the next load returns.
 */
package com.belvodex.hmp_023;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_023.activity.MainActivity;
import com.belvodex.hmp_023.activity.TePrDocumentNoticeActivity;
import com.belvodex.hmp_023.activity.TePrDocumentNoticeListActivity;
import com.belvodex.hmp_023.activity.TechnologicalDetailActivity;
import com.belvodex.hmp_023.adapter.ValueKeyAdapter2;
import com.belvodex.hmp_023.fragment.ProcedureNoticeFragment;
import com.belvodex.hmp_023.fragment.SystemHomeFragment;
import com.belvodex.hmp_023.fragment.TechnologicalDocumentNoticeFragment;
import com.belvodex.hmp_023.fragment.WelcomeFragment;
import com.belvodex.hmp_023.view.tool.Metadata_transf;
import com.belvodex.hmp_023.view.vo.entity.KeyValueList;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Issue 11: the home page's change notices, their detail panes, column choice and the notice list. */
public class NoticeJobsTest extends AppTest {
    /**
     * Each description serves both as a wait condition and as a check that it is absent.
     */
    static final String ZHL8_DESC = "车架增加涂装工序，焊接改用机器人", ZHL2_DESC = "车架焊接图焊缝尺寸修改";


    /** The visible TextViews under root showing exactly this text. */
    static List<View> views(View root, String text) {
        // Depth-first, and a hidden view's whole subtree is skipped, so matches come in tree order
        // and index n counts from the top of the screen.
        List<View> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            out.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }

    /** Taps the n-th text shown (or the clickable row around it), as a finger would. */
    static void tap(Activity a, String text, int n) {
        View v = views(a.getWindow().getDecorView(), text).get(n);
        // Climbs to the first clickable ancestor, so tapping a label inside a list row clicks the
        // row itself.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static boolean shown(Activity a, String text) {
        return texts(a).contains(text);
    }

    MainActivity home() {
        MainActivity m = login("zhangwei", "123456");
        // 600000102 is the last notice listed, so once it shows, both groups have loaded.
        waitFor("the notices", () -> shown(m, "600000102"));
        return m;
    }

    @Test
    public void homeNoticesInTwoGroupsCollapseAndRefresh() throws Exception {
        MainActivity m = home();
        ExpandableListView list = m.findViewById(R.id.expanded_notice);
        SwipeRefreshLayout swipe = m.findViewById(R.id.swipe_local);
        List<String> t = texts(list);
        // Per group come the header, its "more" link, then a date and number for each notice: two
        // process notices and one drawing notice.
        assertEquals(List.of("工艺变更", "更多", "2019-05-10", "800000101", "2019-04-18", "800000102",
                "图纸变更", "更多", "2019-05-08", "600000102"), t);
        assertFalse("spinner still on after the load", swipe.isRefreshing());
        savePng(m, "home_notices");

        // The first tap collapses group 0 at once; its children's texts vanish after layout while
        // group 1 stays. The second tap expands it again.
        tap(m, "工艺变更", 0);
        assertFalse(list.isGroupExpanded(0));
        waitFor("group 0 collapsed", () -> !shown(m, "800000101") && shown(m, "600000102"));
        tap(m, "工艺变更", 0);
        waitFor("group 0 expanded", () -> shown(m, "800000101"));

        // A deep copy of the first notice with a new number is stored. After the refresh each old
        // number appears once, so the reload replaces the list instead of appending, both groups
        // stay expanded and group 0 has three children.
        JsonObject added = server.store().table("notices").get(0).getAsJsonObject().deepCopy();
        added.addProperty("Er", "800000199");
        server.store().table("notices").add(added);
        swipe.setRefreshing(true);
        SystemHomeFragment.getInstance().onRefresh();
        waitFor("the reload", () -> !swipe.isRefreshing());
        assertEquals(1, Collections.frequency(texts(list), "800000101"));
        assertEquals(1, Collections.frequency(texts(list), "600000102"));
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void refreshOfflineStopsSpinnerAndKeepsNotices() {
        MainActivity m = home();
        SwipeRefreshLayout swipe = m.findViewById(R.id.swipe_local);
        // Offline, the refresh toasts and stops the spinner, and the notices already shown stay.
        setWifi(false);
        swipe.setRefreshing(true);
        SystemHomeFragment.getInstance().onRefresh();
        waitForToast("请检查网络");
        waitFor("spinner off", () -> !swipe.isRefreshing());
        assertTrue(shown(m, "800000101") && shown(m, "600000102"));
    }

    @Test
    public void tappedNoticeShowsItsDetailInRightPane() throws Exception {
        MainActivity m = home();
        // The welcome text is shown before any notice is tapped.
        assertShows(m, "欢迎使用工艺图纸查询");
        tap(m, "800000101", 0);
        waitFor("the process notice", () -> shown(m, ZHL8_DESC) && shown(m, "机器人焊接"));
        // A process notice opens TechnologicalDocumentNoticeFragment, with the welcome and
        // procedure panes hidden.
        assertTrue(WelcomeFragment.getInstance().isHidden() && ProcedureNoticeFragment.getInstance().isHidden());
        assertTrue(texts(m).containsAll(List.of("EC190510", "ECR190501", "陈杰", "2019-05-09", "周敏", "物料号", "CPD30-0101")));
        assertEquals("工艺优化", ((TextView) TechnologicalDocumentNoticeFragment.getInstance().getView().findViewById(R.id.tv_bgyy)).getText().toString());
        savePng(m, "home_zhl8");

        tap(m, "600000102", 0);
        waitFor("the drawing notice", () -> shown(m, ZHL2_DESC) && shown(m, "焊缝高度6mm改为8mm"));
        // A drawing notice switches to another pane; the process pane is hidden and its
        // description no longer visible.
        assertTrue(TechnologicalDocumentNoticeFragment.getInstance().isHidden());
        assertTrue(texts(m).containsAll(List.of("文档号", "SN19050101", "增加加强筋")));
        assertFalse(shown(m, ZHL8_DESC));
        savePng(m, "home_zhl2");
        TextView cell = (TextView) views(m.getWindow().getDecorView(), "焊缝高度6mm改为8mm").get(0); // the first row's widest value fits
        // The text's measured width is no more than the cell's width minus its padding, so it fits
        // on one line.
        assertTrue(cell.getPaint().measureText(cell.getText().toString()) <= cell.getWidth() - cell.getTotalPaddingLeft() - cell.getTotalPaddingRight());
    }

    @Test
    public void chosenColumnsAreKeptAndRowOpensItsMaterial() throws Exception {
        MainActivity m = home();
        tap(m, "800000101", 0);
        waitFor("the process notice", () -> shown(m, "机器人焊接"));
        // The chooser lists the notice's seven columns, all ticked at first.
        tap(m, "选择显示的列", 0);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = d.getListView();
        waitFor("the 7 columns listed", () -> items.getChildCount() == 7);
        for (int i = 0; i < 7; i++) {
            assertTrue("column " + i + " not ticked", items.isItemChecked(i));
        }
        // Unticking columns 0, 2, 3 and 6 leaves four; confirming hides the unticked ones, such as
        // material description.
        for (int i : new int[]{0, 2, 3, 6}) {
            items.performItemClick(items.getChildAt(i), i, i);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the chosen columns", () -> !shown(m, "物料描述"));
        assertTrue(texts(m).containsAll(List.of("物料号", "变更前", "变更后", "CPD30-0101", "机器人焊接")));
        assertFalse(shown(m, "序号") || shown(m, "工艺路线") || shown(m, "技术部备注"));

        // a first detail item without a detail map gets no row; the row below is still CPD30-0202's
        JsonArray rows = server.store().table("notices").get(1).getAsJsonObject().getAsJsonObject("Detail").getAsJsonArray("DetailList");
        // rows.set puts a copy with a null DetailMap first and returns the old first row, which
        // add appends at the end. The row without a map gets no table row, and the chosen columns
        // carry over to this notice.
        JsonObject noMap = rows.get(0).getAsJsonObject().deepCopy();
        noMap.addProperty("Matnr", "CPD30-0000");
        noMap.add("DetailMap", JsonNull.INSTANCE);
        rows.add(rows.set(0, noMap));
        tap(m, "800000102", 0);
        waitFor("the other notice, same columns", () -> shown(m, "CPD30-0202") && shown(m, "40分钟"));
        assertFalse(shown(m, "物料描述") || shown(m, "门架总成"));
        savePng(m, "home_columns");

        tap(m, "CPD30-0202", 0);
        // Tapping a material number opens its detail with that number in the MATNRNUMBER extra.
        TechnologicalDetailActivity detail = next(m, TechnologicalDetailActivity.class);
        assertEquals("CPD30-0202", detail.getIntent().getStringExtra(TechnologicalDetailActivity.MATNRNUMBER));

        // A title inside another, a row's own list handed back, a table that saves no choice, an emptied table.
        assertArrayEquals(new boolean[]{false, true}, Metadata_transf.List2booleanindex(new ArrayList<>(List.of("工序", "工序号")), new ArrayList<>(List.of("工序号"))));
        // adapter2 is private and is read through FeedbackJobsTest's reflection helper.
        ValueKeyAdapter2 table = (ValueKeyAdapter2) FeedbackJobsTest.field(TechnologicalDocumentNoticeFragment.getInstance(), "adapter2");
        KeyValueList row = table.getmDataList().get(0);
        // Setting a row's own list back keeps all seven entries.
        row.setKeyValuelist(row.getKeyValuelist());
        assertEquals(7, row.getKeyValuelist().size());
        ArrayList<String> titles = new ArrayList<>(List.of("物料号", "变更后"));
        // An adapter given a titles list leaves that list as it was after MynotifyDataSetChanged.
        new ValueKeyAdapter2(table.getmDataList(), titles, m, "").MynotifyDataSetChanged();
        assertEquals(List.of("物料号", "变更后"), titles);
        // Replacing the data with an empty list clears the visible table.
        table.replace(new ArrayList<>());
        waitFor("the emptied table", () -> !shown(m, "CPD30-0202"));
    }

    @Test
    public void moreOpensNoticeListAndEachOpensItsDetail() throws Exception {
        MainActivity m = home();
        // Each case gives the group index, group name (also the toast), list title, a notice
        // number, its full timestamp and its detail description.
        String[][] cases = {
                {"0", "工艺变更", "工艺变更通知单列表", "800000102", "2019-04-18  14:00:00", "门架焊接工时调整"},
                {"1", "图纸变更", "工序变更通知单列表", "600000102", "2019-05-08  10:20:00", ZHL2_DESC}};
        for (String[] c : cases) {
            tap(m, "更多", Integer.parseInt(c[0]));
            waitForToast(c[1]);
            TePrDocumentNoticeListActivity list = next(m, TePrDocumentNoticeListActivity.class);
            // NotificationType is "2" for the process group and "3" for the drawing group.
            assertEquals(c[0].equals("0") ? "2" : "3", list.getIntent().getStringExtra("NotificationType"));
            waitFor("the list", () -> shown(list, c[3]));
            assertShows(list, c[2]);
            assertShows(list, c[4]);
            // The group name appears once per notice of that type, two process and one drawing,
            // and the other group's notice is absent.
            assertEquals(c[0].equals("0") ? 2 : 1, Collections.frequency(texts(list), c[1]));
            assertFalse(shown(list, c[0].equals("0") ? "600000102" : "800000101"));
            savePng(list, "notice_list_" + c[0]);

            // Tapping a notice number opens its detail screen, which shows the change number.
            tap(list, c[3], 0);
            TePrDocumentNoticeActivity notice = next(list, TePrDocumentNoticeActivity.class);
            waitFor("the notice detail", () -> shown(notice, c[5]));
            assertShows(notice, "变更编号：" + c[3]);
            savePng(notice, "notice_" + c[0]);
        }
    }
}
