/*
 * Drives the process query tab end to end: each test logs in, switches to tab 1, fills the search
 * form with a radio button and a text, and follows what the search brings up (a toast, the
 * material picker dialog or a started TechnologicalDetailActivity). The helpers chain: search
 * clicks the button, picker waits for a showing rey DialogFragment, tap picks a row and runs the
 * main looper, and detail waits until the started detail screen lists its operations. Search
 * history lives in SharedPreferences named after the user, so what a history test sees depends on
 * who logs in and on what was stored before login.
 */
package com.belvodex.hmp_023;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belvodex.hmp_023.activity.MainActivity;
import com.belvodex.hmp_023.activity.TechnologicalDetailActivity;
import com.belvodex.hmp_023.fragment.TechnologyQueryFragment;
import com.rey.material.app.DialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs of the process query tab: factory choice, main search with its picker, search history. */
public class ProcessQueryJobsTest extends AppTest {



    /**
     * Clicks row pos, or the view with this id inside it when id is nonzero (0 means the row
     * itself). It then runs the main looper's queued tasks so that dialogs or activities started
     * by the click exist before the caller checks them.
     */
    static void tap(RecyclerView rv, int pos, int id) {
        View v = row(rv, pos);
        (id == 0 ? v : v.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps tab 1 of the tab row; the process query page. */
    static View queryTab(MainActivity main) {
        // Position 1 of the tab row is the process query page; its view is taken from the
        // fragment's shared instance, not from the tab row.
        tap((RecyclerView) main.findViewById(R.id.menurcycle), 1, 0);
        View q = TechnologyQueryFragment.getInstance().getView();
        // Fails at once if the tab switch did not show the page, instead of later on a missing
        // view.
        assertTrue(q.isShown());
        return q;
    }

    /**
     * The radio chooses the search type, as the tests use it: g1 a serial number, g2 a material
     * number, g3 a material name. The results arrive asynchronously, so callers wait afterwards
     * for a toast, the picker or the detail screen.
     */
    static void search(View q, int radio, String text) {
        ((RadioButton) q.findViewById(radio)).setChecked(true);
        ((EditText) q.findViewById(R.id.ed_number)).setText(text);
        q.findViewById(R.id.bt_Search).performClick();
    }

    /** The material picker (a rey dialog) once shown. */
    static Dialog picker(MainActivity main) {
        // A one-element array because the lambda cannot assign a local; it carries the found
        // fragment out of the waitFor condition.
        Fragment[] f = new Fragment[1];
        waitFor("the picker", () -> {
            List<Fragment> l = main.getSupportFragmentManager().getFragments();
            // getFragments may give null, which counts as not yet shown. Only a rey DialogFragment
            // whose dialog exists and is showing matches, so a closed picker still attached to the
            // manager is skipped.
            f[0] = l == null ? null : l.stream().filter(x -> x instanceof DialogFragment && ((DialogFragment) x).getDialog() != null
                    && ((DialogFragment) x).getDialog().isShowing()).findFirst().orElse(null);
            return f[0] != null;
        });
        return ((DialogFragment) f[0]).getDialog();
    }

    /** Closes a rey dialog as the end of its closing animation (which is never drawn here) does. */
    static void close(Dialog d) {
        ((com.rey.material.app.Dialog) d).dismissImmediately();
    }

    /**
     * Takes the activity that main started, then waits for the operation count line
     * ("当前版本包含N道工序"), which shows only once the versions and operations have loaded.
     */
    static TechnologicalDetailActivity detail(MainActivity main) {
        TechnologicalDetailActivity det = next(main, TechnologicalDetailActivity.class);
        waitFor("the operations", () -> texts(det).toString().contains("道工序"));
        return det;
    }

    /**
     * Selects version i in the spinner and waits until the screen shows count, which is that
     * version's operation count line.
     */
    static void pickVersion(TechnologicalDetailActivity det, int i, String count) {
        ((com.rey.material.widget.Spinner) det.findViewById(R.id.spinner_date)).setSelection(i);
        waitFor(count, () -> texts(det).contains(count));
    }

    static List<String> header(TechnologicalDetailActivity det) {
        // Texts 2 to 9 of the screen, eight in all. In the assertion below they are material
        // number, factory, a code, name, route, operation count, date and current version.
        return texts(det).subList(2, 10);
    }

    @Test
    public void factoryChoiceSetsFactoryOfLaterQueries() {
        MainActivity main = login("wangfang", "admin888");
        View q = queryTab(main);
        // wangfang's default factory is 东区总装厂; the chooser's second entry switches it.
        assertShows(main, "东区总装厂");
        q.findViewById(R.id.factory_select).performClick();
        // The factory chooser is the newest dialog, a support AlertDialog whose list holds the two
        // factories.
        ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, list.getCount());
        assertEquals("西区结构件厂", list.getItemAtPosition(1));
        shadowOf(list).performItemClick(1);
        assertShows(main, "西区结构件厂");
        // The same material under zhangwei's factory gives "该物料号工艺不存在" in
        // searchInputChecksAndMisses; here, after the switch, it opens with 西区结构件厂 in the header.
        search(q, R.id.g2, "CPD50-0301");
        TechnologicalDetailActivity det = detail(main);
        assertEquals("[CPD50-0301, 西区结构件厂, EC190601, 5吨叉车平衡重, 铸造-机加工, 当前版本包含2道工序, 2019-06-01, 当前版本：2019-06-01]",
                header(det).toString());
    }

    @Test
    public void materialNumberSearchOpensDetailWithVersions() {
        MainActivity main = login("zhangwei", "123456");
        // Lower case input still opens the detail of CPD30-0101 with header V0.
        search(queryTab(main), R.id.g2, "cpd30-0101");
        TechnologicalDetailActivity det = detail(main);
        assertEquals(ProcessDetailJobsTest.V0, header(det).toString());
        // The spinner holds the two versions of this material.
        assertEquals(2, ((com.rey.material.widget.Spinner) det.findViewById(R.id.spinner_date)).getAdapter().getCount());
    }

    @Test
    public void nameSearchPicksMaterialFromDialog() {
        MainActivity main = login("zhangwei", "123456");
        // A name search opens the picker titled 选择物料号 instead of the detail; each row shows name
        // and number.
        search(queryTab(main), R.id.g3, "车架总成");
        Dialog d = picker(main);
        assertEquals("[选择物料号, 3吨叉车车架总成\nCPD30-0101]", texts(d.getWindow().getDecorView()).toString());
        tap((RecyclerView) d.findViewById(R.id.recycle_number), 0, R.id.text);
        TechnologicalDetailActivity det = detail(main);
        assertEquals(ProcessDetailJobsTest.V0, header(det).toString());
        // versions loaded here from the server: the header follows a version picked again
        pickVersion(det, 1, "当前版本包含2道工序");
        pickVersion(det, 0, "当前版本包含3道工序");
        // Going back to version 0 (3 operations) gives header V0 again, so the header follows the
        // spinner in both directions.
        assertEquals(ProcessDetailJobsTest.V0, header(det).toString());
    }

    @Test
    public void searchInputChecksAndMisses() {
        MainActivity main = login("zhangwei", "123456");
        View q = queryTab(main);
        // An empty input is refused with a toast and no request; the same happens below for a
        // two-character name, while the four-character "车架总成" passed the check above.
        search(q, R.id.g1, "");
        assertEquals("请输入流水号或者物料号", ShadowToast.getTextOfLatestToast());
        search(q, R.id.g3, "车架");
        assertEquals("请输入四位有效物料名称", ShadowToast.getTextOfLatestToast());
        // a material of another factory has no process in this one
        search(q, R.id.g2, "CPD50-0301");
        waitForToast("该物料号工艺不存在");
        // an unknown number: the server's message, nothing opens
        search(q, R.id.g2, "XX-9999");
        waitForToast("未查到该物料信息");
        // Nothing was started for the unknown number, only the toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        // the serial of another factory's material: picked, its detail finds no process here
        search(q, R.id.g1, "SN19060301");
        tap((RecyclerView) picker(main).findViewById(R.id.recycle_number), 0, R.id.text);
        TechnologicalDetailActivity det = next(main, TechnologicalDetailActivity.class);
        waitForToast("未获取到数据请联系图纸管理员");
        // With no process found, the detail screen hides bt_ct.
        assertEquals(View.GONE, det.findViewById(R.id.bt_ct).getVisibility());
    }

    @Test
    public void historyReplaysSearchesByTheirType() {
        MainActivity main = login("zhangwei", "123456");
        View q = queryTab(main);
        RecyclerView history = q.findViewById(R.id.recycle_history);
        // Each search is saved to history even when its picker is closed without a choice. The
        // newest is shown first, as the next two assertions check.
        search(q, R.id.g1, "SN19050101");
        close(picker(main));
        search(q, R.id.g2, "CPD30");
        close(picker(main));
        assertEquals("[CPD30, 最近]", texts(row(history, 0)).toString());
        assertEquals("[SN19050101, 最近]", texts(row(history, 1)).toString());
        // a serial number search is replayed as one, with its radio button
        tap(history, 1, 0);
        assertEquals("[选择物料号, 3吨叉车车架总成\nCPD30-0101]", texts(picker(main).getWindow().getDecorView()).toString());
        assertTrue(((RadioButton) q.findViewById(R.id.g1)).isChecked());
        close(picker(main));
        // the replay was saved again on top: CPD30 is now the second row
        tap(history, 1, 0);
        // Three texts this time, against two for the serial search above, so the CPD30 material
        // number search ran and g2 is checked.
        assertEquals(3, texts(picker(main).getWindow().getDecorView()).size());
        assertTrue(((RadioButton) q.findViewById(R.id.g2)).isChecked());
    }

    @Test
    public void historyKeepsTwentyNewestPerUser() throws Exception {
        // Twenty stored entries OLD1 to OLD20, all of Type 2 and with a past time, written under
        // key veiSearcherHistory in the preferences file named after the user.
        StringBuilder old = new StringBuilder("[");
        for (int i = 1; i <= 20; i++) {
            old.append(i > 1 ? "," : "").append("{\"SearchString\":\"OLD").append(i)
                    .append("\",\"SearchTime\":\"2019-05-01 10:00:00\",\"SearchPerson\":\"zhangwei\",\"Type\":2}");
        }
        app.getSharedPreferences("zhangwei", Context.MODE_PRIVATE).edit().putString("veiSearcherHistory", old + "]").commit();
        MainActivity main = login("zhangwei", "123456");
        View q = queryTab(main);
        RecyclerView history = q.findViewById(R.id.recycle_history);
        // The last stored entry, OLD20, is shown first; its time is shown relative to now and ends
        // with 天前 because the stored date is in the past.
        assertEquals("OLD20", texts(row(history, 0)).get(0));
        assertTrue(texts(row(history, 0)).get(1).endsWith("天前"));
        search(q, R.id.g1, "SN19050101");
        close(picker(main));
        // Twenty old entries plus one new search still give 20 rows: the new one is on top and
        // OLD1, the oldest, is gone, so row 19 is OLD2.
        assertEquals(20, history.getAdapter().getItemCount());
        assertEquals("SN19050101", texts(row(history, 0)).get(0));
        assertEquals("OLD2", texts(row(history, 19)).get(0));
        newProcess();
        View other = queryTab(login("liuyang", "654321"));
        // liuyang reads his own preferences file, which holds nothing, so his list is empty.
        assertEquals(0, ((RecyclerView) other.findViewById(R.id.recycle_history)).getAdapter().getItemCount());
    }
}
