/*
 * Robolectric tests that open each analysis screen against a server fed tab-separated draw lines,
 * then check the title and rows shown. In these lines the second field is the issue and the third
 * the openCode, and the last line given is listed first.
 */
package com.qm.xzsportpttyone;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qm.xzsportpttyone.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The analysis screens on draws written here: the rows their lists show. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {

    /** Opens the screen as HomeFragment does, for game "g", and returns its title and its rows, cells joined by " ". */
    private static List<String> rows(Class<? extends AnalysisActivity> screen, String... draws) throws Exception {
        StandInServer server = Replies.serve(draws);
        try {
            Intent open = new Intent();
            // ShockActivity gets no type extra, because its type() ignores the Intent.
            if (screen != ShockActivity.class) open.putExtra("type", "g");
            // setup() runs create, start and resume, so the GetDuoQi request is sent here; its
            // rows arrive later, hence the wait below.
            AnalysisActivity a = Robolectric.buildActivity(screen, open).setup().get();
            ListView list = a.findViewById(R.id.lv_analysis);
            Replies.await(() -> list.getCount() > 0);
            List<String> rows = new ArrayList<>();
            rows.add(((TextView) a.findViewById(R.id.tv_title)).getText().toString());
            for (int i = 0; i < list.getCount(); i++) {
                // A null convertView makes getView inflate a fresh row for each position.
                ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
                String cells = "";
                for (int c = 0; c < row.getChildCount(); c++) {
                    // Hidden cells are skipped, so two-column rows yield two words; the leading
                    // space is trimmed below.
                    if (row.getChildAt(c).getVisibility() == View.VISIBLE) cells += " " + ((TextView) row.getChildAt(c)).getText();
                }
                rows.add(cells.trim());
            }
            return rows;
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void averagePerDrawOfNumbersBeforePlus() throws Exception {
        // 71 / 5 = 14.2 with "+02,09" ignored, and 6 / 3 = 2.0.
        assertEquals("[平均值分析, 第2期 2.0, 第1期 14.2]", rows(AvgAnalysisActivity.class,
                "g\t1\t01,05,12,20,33+02,09\tt", "g\t2\t01,02,03\tt").toString());
    }

    @Test
    public void oddEvenPerDraw() throws Exception {
        assertEquals("[奇偶走势, 第1期 3:2]", rows(ParityTrendActivity.class,
                "g\t1\t01,05,12,20,33+07\tt").toString());
    }

    @Test
    public void heatCountsDrawsMostFirstTiesByNumber() throws Exception {
        // The second draw's 3 counts once and its "+1" is ignored, so 2 and 3 both appear in 2
        // draws, ordered by number, and 1 appears in 1.
        assertEquals("[号码热度, 02 2, 03 2, 01 1]", rows(CodeRateActivity.class,
                "g\t1\t1,2,3\tt", "g\t2\t3,3,2+1\tt").toString());
    }

    @Test
    public void oscillationOfBj11x5RiseFallEqualOldestDash() throws Exception {
        // The sums are 15, 20, 15 and 15 for issues 1 to 4, and each row compares with the issue
        // before it.
        assertEquals("[震荡偏好, 第4期 15 0, 第3期 15 ↓5, 第2期 20 ↑5, 第1期 15 —]", rows(ShockActivity.class,
                "bj11x5\t1\t01,02,03,04,05\tt", "bj11x5\t2\t02,03,04,05,06\tt",
                "bj11x5\t3\t01,02,03,04,05\tt", "bj11x5\t4\t05,04,03,02,01\tt").toString());
    }

    @Test
    public void unknownGameShowsServerError() throws Exception {
        StandInServer server = Replies.serve("dlt\t1\t01\tt");
        try {
            // Only dlt draws are served, so asking for g ends in the toast rather than in rows.
            Robolectric.buildActivity(AvgAnalysisActivity.class, new Intent().putExtra("type", "g")).setup();
            Replies.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("没有该彩种的开奖数据: g", ShadowToast.getTextOfLatestToast());
        } finally {
            server.shutdown();
        }
    }
}
