/*
 * Shows, for the bj11x5 game only, each draw's issue, the sum of its numbers before the '+', and
 * the change from the draw after it in the list.
 */
package com.qm.xzsportpttyone.activity;

import com.qm.xzsportpttyone.model.TicketOpenData;

import java.util.ArrayList;
import java.util.List;

/**
 * 震荡偏好：每期号码和值及较上一期的升降，最早一期显示"—"
 */
public class ShockActivity extends AnalysisActivity {

    @Override
    protected String title() {
        return "震荡偏好";
    }

    /** 首页不传type，固定北京11选5 */
    @Override
    protected String type() {
        return "bj11x5";
    }

    @Override
    protected List<String[]> rows(List<TicketOpenData> draws) {
        // All sums are computed first so each row can compare with the next index.
        int[] sums = new int[draws.size()];
        for (int i = 0; i < sums.length; i++) {
            sums[i] = sum(numbers(draws.get(i).openCode));
        }
        // 列表最新在前，上一期是后一项
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < sums.length; i++) {
            String change = "—";
            if (i + 1 < sums.length) {
                int diff = sums[i] - sums[i + 1];
                // Sums of 15 then 20 give a diff of −5 and "↓5", and equal sums give "0"; the last
                // index has no later entry and keeps "—".
                change = diff > 0 ? "↑" + diff : diff < 0 ? "↓" + (-diff) : "0";
            }
            rows.add(new String[]{issue(draws.get(i)), String.valueOf(sums[i]), change});
        }
        return rows;
    }
}
