/*
 * Follows a process query to its detail screen and checks what the screen shows and does for the
 * picked version, the side-by-side comparison of two versions, and the per-operation detail.
 * openDetail logs in, searches with the g2 option through ProcessQueryJobsTest's helpers and
 * returns the detail activity that opened. collect, title and redSpans read the favorite toggle, a
 * feedback screen's title and the message's highlighting. Actions are asserted after version
 * changes, so they follow the version currently picked, not the first one loaded.
 */
package com.belvodex.hmp_023;

import static com.belvodex.hmp_023.ProcessQueryJobsTest.detail;
import static com.belvodex.hmp_023.ProcessQueryJobsTest.header;
import static com.belvodex.hmp_023.ProcessQueryJobsTest.pickVersion;
import static com.belvodex.hmp_023.ProcessQueryJobsTest.queryTab;
import static com.belvodex.hmp_023.ProcessQueryJobsTest.search;
import static com.belvodex.hmp_023.ProcessQueryJobsTest.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.hmp_023.activity.ProblemFeedbackActivity;
import com.belvodex.hmp_023.activity.ProcedureDetailActivity;
import com.belvodex.hmp_023.activity.TecInfoComparisonActivity;
import com.belvodex.hmp_023.activity.TechnologicalCompairListActivity;
import com.belvodex.hmp_023.activity.TechnologicalDetailActivity;
import com.belvodex.hmp_023.activity.TechnologicalFileListActivity;
import com.belvodex.hmp_023.fragment.ProcedureDetailFragment;
import com.belvodex.hmp_023.view.vo.entity.TechnologicalEntity;
import com.rey.material.widget.Spinner;

import org.junit.Test;

/** Jobs behind the process query: process detail, version comparison, operation detail. */
public class ProcessDetailJobsTest extends AppTest {
    /**
     * The newest version's header texts, joined as a List.toString.
     */
    static final String V0 = "[CPD30-0101, 东区总装厂, EC190510, 3吨叉车车架总成, 下料-焊接-涂装, 当前版本包含3道工序, 2019-05-10, 当前版本：2019-05-10]";

    TechnologicalDetailActivity openDetail() {
        com.belvodex.hmp_023.activity.MainActivity main = login("zhangwei", "123456");
        search(queryTab(main), R.id.g2, "CPD30-0101");
        return detail(main);
    }

    static String title(ProblemFeedbackActivity f) {
        return ((TextView) f.findViewById(R.id.edt_title)).getText().toString();
    }

    /**
     * Tapping toggles the favorite; the expected toast and the icon's drawable level show the new
     * state.
     */
    static void collect(Activity a, String toast, int level) {
        a.findViewById(R.id.celection).performClick();
        waitForToast(toast);
        assertEquals(level, ((ImageView) a.findViewById(R.id.celection)).getDrawable().getLevel());
    }

    /**
     * Returns 1 only when the message is Spanned with exactly one span, red in colour; plain text
     * or any other spans give 0.
     */
    static int redSpans(TechnologicalDetailActivity det) {
        CharSequence t = ((TextView) det.findViewById(R.id.tv_mesage)).getText();
        if (!(t instanceof Spanned)) {
            return 0;
        }
        Spanned s = (Spanned) t;
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        return spans.length == 1 && spans[0].getForegroundColor() == Color.RED ? 1 : 0;
    }

    @Test
    public void detailShowsPickedVersionAndActsOnIt() {
        TechnologicalDetailActivity det = openDetail();
        assertEquals(V0, header(det).toString());
        assertEquals(1, redSpans(det));
        RecyclerView ops = det.findViewById(R.id.recycle);
        assertEquals(3, ops.getAdapter().getItemCount());
        row(ops, 0);
        assertEquals("all 3 operation cards side by side on the screen", 3, ops.getChildCount());
        // Picking version 1 loads the older version, whose header lists two operations.
        pickVersion(det, 1, "当前版本包含2道工序");
        assertEquals("[CPD30-0101, 东区总装厂, EC181201, 3吨叉车车架总成, 下料-焊接, 当前版本包含2道工序, 2018-12-01, 当前版本：2018-12-01]",
                header(det).toString());
        // the version loaded first is picked again: shown from the cache, header and actions follow it
        pickVersion(det, 0, "当前版本包含3道工序");
        assertEquals(V0, header(det).toString());
        assertEquals(1, redSpans(det));
        // The first tap removes the favorite and the second adds it back, taking the level from 7
        // to 2.
        collect(det, "取消收藏", 7);
        collect(det, "已加入收藏", 2);
        det.findViewById(R.id.feedback).performClick();
        // The feedback title quotes the material and the picked version's date.
        assertEquals("关于工艺【CPD30-0101】版本日期【2019-05-10】的问题", title(next(det, ProblemFeedbackActivity.class)));
        det.findViewById(R.id.bt_ct).performClick();
        TechnologicalFileListActivity files = next(det, TechnologicalFileListActivity.class);
        // The file list receives the entity of the picked version.
        assertEquals("2019-05-10", ((TechnologicalEntity) files.getIntent().getSerializableExtra("TECHNOLOGICALENTITY")).getDate());
        det.findViewById(R.id.compile).performClick();
        next(det, TechnologicalCompairListActivity.class);
        // Feedback from the second card names operation 0020 and its version date.
        tap(det.findViewById(R.id.recycle), 1, R.id.bt_fk);
        assertEquals("陈杰，您好:关于工艺【CPD30-0101】版本日期【2019-05-10】中的工序【0020】版本日期【2019-05-10】的问题",
                title(next(det, ProblemFeedbackActivity.class)));
    }

    @Test
    public void comparisonShowsTwoVersionsSideBySide() {
        TechnologicalDetailActivity det = openDetail();
        det.findViewById(R.id.infocompile).performClick();
        TecInfoComparisonActivity cmp = next(det, TecInfoComparisonActivity.class);
        assertShows(cmp, "工艺参数对比");
        RecyclerView cells = cmp.findViewById(R.id.recycle);
        // The comparison starts empty until dates are picked.
        assertEquals(0, cells.getAdapter().getItemCount());
        // the first version's operations were loaded by the detail; the second's are fetched
        ((Spinner) cmp.findViewById(R.id.date1)).performItemClick(null, 0, 0);
        // Cells come in left/right pairs, one pair per operation, so the newer version's three
        // operations give six cells. The right cells fill once the second date's operations
        // arrive.
        assertEquals(6, cells.getAdapter().getItemCount());
        ((Spinner) cmp.findViewById(R.id.date2)).performItemClick(null, 1, 1);
        waitFor("the right column", () -> texts(row(cells, 1)).contains("生效日期：2018-12-01"));
        assertEquals("[生效日期：2019-05-10, 操作/活动编号：0010, 工作中心：XL01]", texts(row(cells, 0)).subList(0, 3).toString());
        assertEquals("[生效日期：2018-12-01, 操作/活动编号：0010, 工作中心：XL01]", texts(row(cells, 1)).subList(0, 3).toString());
        assertEquals("生效日期：2019-05-10", texts(row(cells, 4)).get(0));
        // The last right cell stays empty because the older version has only two operations.
        assertEquals("[]", texts(row(cells, 5)).toString());
        assertEquals("2018-12-01", ((Spinner) cmp.findViewById(R.id.date2)).getSelectedItem());
    }

    @Test
    public void operationDetailShowsVersionsAndActs() {
        TechnologicalDetailActivity det = openDetail();
        // The version button on the first card opens that operation's detail.
        tap(det.findViewById(R.id.recycle), 0, R.id.bt_version);
        ProcedureDetailActivity pd = next(det, ProcedureDetailActivity.class);
        waitFor("the operation", () -> texts(pd).contains("变更编号：EC190510"));
        RecyclerView versions = pd.findViewById(R.id.recycle);
        // Versions are listed newest first, and the shown row's background is white.
        assertEquals("[0010, 2019-05-10]", texts(row(versions, 0)).toString());
        assertEquals("[0010, 2018-12-01]", texts(row(versions, 1)).toString());
        assertEquals(Color.WHITE, ((ColorDrawable) row(versions, 0).findViewById(R.id.views).getBackground()).getColor());
        // Both parameter lines hold eight children.
        assertEquals(8, ((ViewGroup) pd.findViewById(R.id.line1)).getChildCount());
        assertEquals(8, ((ViewGroup) pd.findViewById(R.id.line2)).getChildCount());
        assertShows(pd, "标准值：20");
        // Tapping the older version shows its change number and standard value and turns that row
        // white.
        tap(versions, 1, R.id.views);
        assertShows(pd, "变更编号：EC181201");
        assertShows(pd, "标准值：25");
        assertEquals(Color.WHITE, ((ColorDrawable) row(versions, 1).findViewById(R.id.views).getBackground()).getColor());
        // The operation starts without a favorite, so the order is add, then cancel.
        collect(pd, "已加入收藏", 2);
        collect(pd, "取消收藏", 7);
        pd.findViewById(R.id.bt_fk).performClick();
        // The title uses the operation's picked version date, not the newest one.
        assertEquals("陈杰，您好:关于工艺【CPD30-0101】版本日期【2019-05-10】中的工序【0010】版本日期【2018-12-01】的问题",
                title(next(pd, ProblemFeedbackActivity.class)));
        // initData with nulls empties the lines and hides the feedback button.
        ProcedureDetailFragment.getInstance().initData(null, null);
        assertEquals(0, ((ViewGroup) pd.findViewById(R.id.line1)).getChildCount());
        assertEquals(View.GONE, pd.findViewById(R.id.bt_fk).getVisibility());
        pd.findViewById(R.id.celection).performClick(); // no operation: nothing to collect
    }
}
