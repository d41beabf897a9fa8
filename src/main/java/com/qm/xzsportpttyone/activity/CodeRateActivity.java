/*
 * Counts, over all fetched draws, how many draws each number appears in before the '+', and lists
 * every number with its count, highest count first.
 */
package com.qm.xzsportpttyone.activity;

import com.qm.xzsportpttyone.model.TicketOpenData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 号码热度：每个开出过的号码出现在几期中，多的在前，相同按号码升序
 */
public class CodeRateActivity extends AnalysisActivity {

    @Override
    protected String title() {
        return "号码热度";
    }

    @Override
    protected List<String[]> rows(List<TicketOpenData> draws) {
        // TreeMap按号码升序，再稳定排序按期数降序
        Map<Integer, Integer> counts = new TreeMap<>();
        for (TicketOpenData draw : draws) {
            // held is fresh for each draw, so a number repeated inside one draw counts once:
            // "3,3,2" adds 1 to 3 and 1 to 2.
            Set<Integer> held = new HashSet<>();
            for (int n : numbers(draw.openCode)) {
                if (held.add(n)) {
                    counts.put(n, counts.containsKey(n) ? counts.get(n) + 1 : 1);
                }
            }
        }
        List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(counts.entrySet());
        // Collections.sort is stable, so numbers with equal counts keep the ascending TreeMap
        // order: counts {1:1, 2:2, 3:2} give 02, 03, 01.
        Collections.sort(entries, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> b) {
                // b minus a sorts descending; counts never exceed the number of draws, so the
                // subtraction cannot overflow.
                return b.getValue() - a.getValue();
            }
        });
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : entries) {
            // %02d pads one-digit numbers, so 2 becomes "02".
            rows.add(new String[]{String.format(Locale.US, "%02d", entry.getKey()), String.valueOf(entry.getValue())});
        }
        return rows;
    }
}
