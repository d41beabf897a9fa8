/*
 * Lists, in draw order, each draw's issue and the mean of its numbers before the '+', to one
 * decimal place.
 */
package com.qm.xzsportpttyone.activity;

import com.qm.xzsportpttyone.model.TicketOpenData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 平均值分析：每期号码的平均值，保留一位小数
 */
public class AvgAnalysisActivity extends AnalysisActivity {

    @Override
    protected String title() {
        return "平均值分析";
    }

    @Override
    protected List<String[]> rows(List<TicketOpenData> draws) {
        List<String[]> rows = new ArrayList<>();
        for (TicketOpenData draw : draws) {
            // numbers always has at least one element, and the sum is cast to double before
            // dividing, so 71 / 5 gives 14.2 rather than 14; Locale.US keeps '.' as the decimal
            // mark.
            int[] numbers = numbers(draw.openCode);
            // 01,05,12,20,33 -> 14.2
            rows.add(new String[]{issue(draw), String.format(Locale.US, "%.1f", (double) sum(numbers) / numbers.length)});
        }
        return rows;
    }
}
