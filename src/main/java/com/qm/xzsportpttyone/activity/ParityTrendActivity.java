/*
 * Shows, for each draw, its issue and the ratio of odd to even numbers before the '+'.
 */
package com.qm.xzsportpttyone.activity;

import com.qm.xzsportpttyone.model.TicketOpenData;

import java.util.ArrayList;
import java.util.List;

/**
 * 奇偶走势：每期号码的奇偶个数比
 */
public class ParityTrendActivity extends AnalysisActivity {

    @Override
    protected String title() {
        return "奇偶走势";
    }

    @Override
    protected List<String[]> rows(List<TicketOpenData> draws) {
        List<String[]> rows = new ArrayList<>();
        for (TicketOpenData draw : draws) {
            int[] numbers = numbers(draw.openCode);
            int odd = 0;
            for (int n : numbers) {
                // n % 2 adds 1 for each odd number and 0 for each even one, and the even count is
                // what is left: "01,02,03" gives 2:1.
                odd += n % 2;
            }
            // 01,05,12,20,33 -> "3:2"
            rows.add(new String[]{issue(draw), odd + ":" + (numbers.length - odd)});
        }
        return rows;
    }
}
