/*
 * Shows the draw-results screen: a vertical list of draws for the game code bj11x5, fetched
 * through GetDuoQi each time the view is created. onCreateView first builds the list and its
 * TicketAdapter, then initData sets the request's code and executes it. The callback fills mList
 * with the returned entries and hands it to the adapter, or shows the error text in a toast.
 */
package com.qm.xzsportpttyone.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.adapter.TicketAdapter;
import com.qm.xzsportpttyone.app.MainApplication;
import com.qm.xzsportpttyone.conn.GetDuoQi;
import com.qm.xzsportpttyone.http.MyCallback;
import com.qm.xzsportpttyone.model.SelectModel;
import com.qm.xzsportpttyone.model.TicketOpenData;
import com.qm.xzsportpttyone.myUtils.SelectPopup;

import java.util.ArrayList;
import java.util.List;

public class MainResultFragment extends Fragment implements View.OnClickListener {
    private TextView tv_title;
    private RecyclerView recyclerView;
    private TextView name;
    private LinearLayout lin_fc, lin_tc, lin_ssc;
    private SelectPopup mPop;
    private TicketAdapter adapter;
    private int flag = 0;
    private List<SelectModel> mFCLists = new ArrayList<>();
    private List<SelectModel> mTCLists = new ArrayList<>();
    private List<SelectModel> mSSCLists = new ArrayList<>();
    private String type = "bj11x5";
    private int num = 50;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = MainApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_main_result, container, false));
        initView(view);
        // initView must run first, because the request callback writes into the adapter it
        // creates.
        initData();
        return view;
    }

    private void initView(View view) {

        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("开奖结果");

        name = view.findViewById(R.id.tv_type_now);
        recyclerView = view.findViewById(R.id.list_result);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new TicketAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }


    private void initData() {
        // The request object keeps its game code as a field, so the code is set before each
        // execute.
        getDuoQi.code = type;
        getDuoQi.execute();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    private List<TicketOpenData> mList = new ArrayList<>();
    /**
     * Built as a field initializer, before any view exists. It depends on adapter being assigned
     * by the time a reply arrives.
     */
    private GetDuoQi getDuoQi = new GetDuoQi(new MyCallback<GetDuoQi.Info>() {
        @Override
        public void onSuccess(GetDuoQi.Info info) {
            // A code other than "0" counts as a failure and is passed to onFail with info.error,
            // so both failure paths end in the same toast.
            if (info.code.equals("0")) {
                // Cleared before adding, so each reply replaces the shown results rather than
                // appending to them.
                mList.clear();
                mList.addAll(info.mList);
                adapter.setData(mList);

            } else {
                onFail(info.error);
            }
        }

        @Override
        public void onFail(String msg) {
            // A reply may arrive after the fragment has left its activity.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    });

}
