/*
 * Shows the latest draw results for several lotteries in a list. The adapter wraps mList, which is
 * cleared and refilled from the reply only when its code is "0", and then the adapter redraws.
 * Failures show the message as a toast. The request is sent once, from onCreate.
 */
package com.qm.xzsportpttyone.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.adapter.HotSaleAdapter;
import com.qm.xzsportpttyone.app.MyActivity;
import com.qm.xzsportpttyone.conn.GetDuoZhong;
import com.qm.xzsportpttyone.http.MyCallback;
import com.qm.xzsportpttyone.model.TicketOpenData;
import com.qm.xzsportpttyone.myUtils.MyListView;
import com.qm.xzsportpttyone.myUtils.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门彩票开奖
 */
public class HotSaleActivity extends MyActivity {
	private MyListView lv_hot_sale;
	private TextView title_name;
	private HotSaleAdapter mAdapter;

	/**
	 * The same list instance is shared with the adapter, so it is changed in place rather than
	 * replaced.
	 */
	private List<TicketOpenData> mList = new ArrayList<TicketOpenData>();

	private GetDuoZhong getDuoZhong = new GetDuoZhong(new MyCallback<GetDuoZhong.Info>() {
		@Override
		public void onSuccess(GetDuoZhong.Info info) {
			if (info.code.equals("0")) {
				mList.clear();
				mList.addAll(info.mList);
				mAdapter.notifyDataSetChanged();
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
		setContentView(R.layout.activity_hot_sale);
		title_name = findViewById(R.id.tv_title);
		title_name.setText("热门彩票开奖");
		lv_hot_sale = findViewById(R.id.lv_hot_sale);
		mAdapter = new HotSaleAdapter(context,mList);
		lv_hot_sale.setAdapter(mAdapter);

		// Several lottery codes joined by '|' go out in a single request.
		getDuoZhong.code = "dlt|ssq|qxc|qlc|fc3d|pl3|pl5|bj11x5";
		getDuoZhong.execute();
	}

}
