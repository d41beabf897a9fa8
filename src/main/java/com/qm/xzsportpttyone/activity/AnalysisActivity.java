/*
 * Base for the draw-analysis screens: onCreate scales and shows the layout, puts title() in the
 * title bar and sends one GetDuoQi request for the game named by type(). A reply with code "0"
 * replaces the adapter's rows with rows(info.mList). Any other code, or a failed request, only
 * shows a toast and leaves the list as it was. Subclasses build their rows with the static helpers
 * issue(), numbers() and sum().
 */
package com.qm.xzsportpttyone.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.adapter.ArrayListAdapter;
import com.qm.xzsportpttyone.app.MainApplication;
import com.qm.xzsportpttyone.app.MyActivity;
import com.qm.xzsportpttyone.conn.GetDuoQi;
import com.qm.xzsportpttyone.http.MyCallback;
import com.qm.xzsportpttyone.model.TicketOpenData;
import com.qm.xzsportpttyone.myUtils.UtilToast;

import java.util.List;

/**
 * 开奖分析页公共部分：标题栏 + 列表，拉取近期开奖后由子类算出每行（两到三列）
 */
public abstract class AnalysisActivity extends MyActivity {
    /**
     * Cell i of a row goes to COLUMNS[i], so only the first three entries of a row array are ever
     * shown.
     */
    private static final int[] COLUMNS = {R.id.tv_analysis_1, R.id.tv_analysis_2, R.id.tv_analysis_3};

    private TextView tv_title;
    private TextView back;
    private ListView lv_analysis;

    private ArrayListAdapter<String[]> mAdapter = new ArrayListAdapter<String[]>() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Only a freshly inflated row is scaled; a recycled convertView was scaled when
                // first made, and scaling it again would multiply its sizes a second time.
                convertView = MainApplication.ScaleScreenHelper.loadView((ViewGroup) getLayoutInflater()
                        .inflate(R.layout.item_analysis, parent, false));
            }
            // 列数不足的格子隐藏
            String[] row = getItem(position);
            for (int i = 0; i < COLUMNS.length; i++) {
                TextView column = convertView.findViewById(COLUMNS[i]);
                // Both visibility and text are reset on every call, because a recycled row may
                // still carry a third cell from an earlier three-column row.
                column.setVisibility(i < row.length ? View.VISIBLE : View.GONE);
                column.setText(i < row.length ? row[i] : "");
            }
            return convertView;
        }
    };

    /**
     * Built with the activity, before onCreate runs; its callbacks use context, which
     * MyActivity.onCreate sets.
     */
    private GetDuoQi getDuoQi = new GetDuoQi(new MyCallback<GetDuoQi.Info>() {
        @Override
        public void onSuccess(GetDuoQi.Info info) {
            // "0"替换整个列表，其它提示error并保留原列表
            if ("0".equals(info.code)) {
                mAdapter.clear();
                mAdapter.addAll(rows(info.mList));
                // The ListView redraws only after this notice, since clear and addAll just change
                // the backing list.
                mAdapter.notifyDataSetChanged();
            } else {
                UtilToast.show(context, info.error);
            }
        }

        @Override
        public void onFail(String msg) {
            UtilToast.show(context, msg);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MainApplication.ScaleScreenHelper.loadView((ViewGroup) getLayoutInflater()
                .inflate(R.layout.activity_analysis, null)));
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title());
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_analysis = findViewById(R.id.lv_analysis);
        lv_analysis.setAdapter(mAdapter);

        // code must be set before execute(), and a subclass may override type(); getStringExtra
        // gives null when the Intent has no "type" extra.
        getDuoQi.code = type();
        getDuoQi.execute();
    }

    /** 标题 */
    protected abstract String title();

    /** 每期（最新在前）算出列表的行，每行两到三列 */
    protected abstract List<String[]> rows(List<TicketOpenData> draws);

    /** 彩种，默认取Intent的"type" */
    protected String type() {
        return getIntent().getStringExtra("type");
    }

    /** "第N期" */
    protected static String issue(TicketOpenData draw) {
        return "第" + draw.expect + "期";
    }

    /** openCode中"+"前的号码："01,05,12,20,33+07" -> {1,5,12,20,33} */
    public static int[] numbers(String openCode) {
        // The '+' is escaped because split takes a regex; "3,3,2+1" gives {3,3,2} with duplicates
        // kept, and an empty openCode makes parseInt throw NumberFormatException.
        String[] codes = openCode.split("\\+")[0].split(",");
        int[] numbers = new int[codes.length];
        for (int i = 0; i < codes.length; i++) {
            numbers[i] = Integer.parseInt(codes[i].trim());
        }
        return numbers;
    }

    /** 号码和值 */
    protected static int sum(int[] numbers) {
        int sum = 0;
        for (int n : numbers) {
            sum += n;
        }
        return sum;
    }
}
