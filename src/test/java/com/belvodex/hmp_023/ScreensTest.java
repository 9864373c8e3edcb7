/*
 * Opens every activity of the app's manifest once, logged in, and saves a picture of each. The
 * data for the extras is first fetched through ThgCommonService, so each screen gets the same kind
 * of entities its callers pass. For each table row the test builds an intent, starts the activity
 * with Robolectric, waits for the expected text when one is given and saves a PNG. Last, the set
 * of opened class names must equal the manifest's activity names, so an activity declared without
 * a row, or a row for an undeclared class, fails the test.
 */
package com.belvodex.hmp_023;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.belvodex.hmp_023.activity.*;
import com.belvodex.hmp_023.okhttpnetwork.ThgCommonService;
import com.belvodex.hmp_023.view.vo.entity.ProcedureEntity;
import com.belvodex.hmp_023.view.vo.entity.TechnologicalEntity;
import com.belvodex.hmp_login.activity.WelcomeActivity;
import com.belvodex.hmp_tools.entity.ErrorInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 * Issue 9: every activity of the manifest opens once, logged in, with the extras its caller gives
 * (data fetched through the app's own service), shows a text it loads, and is saved as
 * target/screens/screen_NAME.png.
 */
public class ScreensTest extends AppTest {

    @SuppressWarnings("unchecked")
    @Test
    public void everyActivityOpens() throws Exception {
        MainActivity main = login("zhangwei", "123456");
        // Waits for a notice number so that the main screen is saved with its data loaded.
        waitFor("the notices", () -> texts(main).contains("800000101"));
        savePng(main, "screen_MainActivity");

        ThgCommonService s = ThgCommonService.getCommonService(app);
        // The first version of CPD30-0101 gets the first drawing file attached. Its date then
        // selects the procedure list, so the version must be fetched before GetProcedureList.
        ArrayList<TechnologicalEntity> versions = s.GetCraftsmanshipList("CPD30-0101").getResult();
        TechnologicalEntity version = versions.get(0);
        version.setDrawingFileEntity(s.GetDrawingFileList("CPD30-0101").getResult().get(0));
        ProcedureEntity procedure = s.GetProcedureList(version.getDate(), "CPD30-0101").getResult().get(0);
        // AppErrorActivity receives this ErrorInfo under the "ErrorInfo" extra in the table.
        ErrorInfo error = new ErrorInfo();
        error.setStackTrace("java.lang.RuntimeException");

        // class, a text the screen shows once loaded (or null), then the caller's extras
        Object[][] screens = {
                {AppErrorActivity.class, "程序出现异常，正在上报错误信息，随后重新启动", "ErrorInfo", error},
                {ComparisonInfoActivity.class, null},
                {ComparisonListActivity.class, "工艺对比"},
                {ElectronicFenceMapActivity.class, "电子围栏"},
                {PdfViewActivity.class, null},
                {ProblemFeedbackActivity.class, "周敏", "TYPE", "0"},
                {ProcedureDetailActivity.class, "工序文本：钢板下料", ProcedureDetailActivity.PROCEDURE, procedure,
                        "DateVersion", version.getDate()},
                {ProcedureHistoryVersionActivity.class, null},
                {ProcedurePDFActivity.class, "物料号CPD30-0101版本日期2019-05-10", "PROCEDUREENTITY", procedure},
                {ProcedurecomparisonActivity.class, null},
                {SystemConfigActivity.class, DEVICE_ID},
                {TePrDocumentNoticeActivity.class, "机器人焊接", TePrDocumentNoticeActivity.BASENOTICEENTITTY,
                        s.GetNotificationList("2").getResult().get(0)},
                {TePrDocumentNoticeListActivity.class, "800000102", "NotificationType", "2"},
                {TecInfoComparisonActivity.class, "工艺参数对比", "TechnologicalEntity",
                        new TechnologicalDetailActivity.Technologlist(versions)},
                {TechnologicalCompairListActivity.class, "工艺图纸对比列表"},
                {TechnologicalDetailActivity.class, "工序文本：钢板下料", TechnologicalDetailActivity.MATNRNUMBER, "CPD30-0101"},
                {TechnologicalFileListActivity.class, "焊接参数表", "TECHNOLOGICALENTITY", version},
                {TechnologicalPDFActivity.class, "文档编号:CPD30-0101-01", "TECHNOLOGICALENTITY", version},
                {TechnologicalcomparisonActivity.class, null},
                {PLoginActivity.class, "设备：PAD-1010-01"},
                {WelcomeActivity.class, "设备登录中..."},
        };
        // Starts with MainActivity, which login opened above and the loop does not. Sorted sets
        // make a failing assertEquals list both sides in order.
        Set<String> opened = new TreeSet<>(Set.of(MainActivity.class.getName()));
        for (Object[] row : screens) {
            Class<? extends Activity> c = (Class<? extends Activity>) row[0];
            Intent intent = new Intent(app, c);
            // Extras come in pairs from index 2, key then value; the ProcedureDetailActivity row
            // gives PROCEDURE and DateVersion. Each value is cast to Serializable, so a value that
            // is not Serializable throws here.
            for (int k = 2; k < row.length; k += 2) {
                intent.putExtra((String) row[k], (Serializable) row[k + 1]);
            }
            // setup takes the activity through create, start, resume and visible before the wait.
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            // A null text means there is nothing to wait for, and the picture is taken right after
            // setup.
            if (row[1] != null) {
                waitFor(c.getSimpleName() + " showing " + row[1], () -> texts(a).contains(row[1]));
            }
            savePng(a, "screen_" + c.getSimpleName());
            opened.add(c.getName());
        }
        Set<String> declared = new TreeSet<>();
        // GET_ACTIVITIES lists the manifest's activities by fully qualified name, the same form as
        // getName above.
        for (ActivityInfo i : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            declared.add(i.name);
        }
        assertEquals(declared, opened);
    }
}
