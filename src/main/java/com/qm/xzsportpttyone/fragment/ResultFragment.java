/*
 * Shows draw results for one selected lottery game in a RecyclerView, loaded through GetDuoQi.
 * initData builds three fixed game lists, with ids "0", "1" and "2", and requests "dlt" first. The
 * three header buttons share one SelectPopup, which shows the list for the tapped button. Picking
 * an entry marks it selected, stores its code, re-runs the request and shows its name. Each reply
 * replaces mList and is handed to TicketAdapter.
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ResultFragment extends Fragment implements View.OnClickListener {

    private TextView tv_title;
    private LinearLayout lin_fc, lin_tc, lin_ssc;
    /**
     * Records which list mPop currently holds: 0 for mFCLists, 1 for mTCLists, 2 for mSSCLists. It
     * is only read once mPop exists, so the starting 0 does not matter until the popup is created.
     */
    private int flag = 0;
    private List<SelectModel> mFCLists = new ArrayList<>();
    private List<SelectModel> mTCLists = new ArrayList<>();
    private List<SelectModel> mSSCLists = new ArrayList<>();
    private SelectPopup mPop;
    private TextView name;
    /**
     * The code of the game now shown. It starts as "dlt", the same code initData requests first.
     */
    private String type = "dlt";
    private RecyclerView rv_ticket;
    private TicketAdapter ticketAdapter;
    private int num = 50;
    /**
     * A single list instance is reused for every reply and passed to TicketAdapter.setData each
     * time.
     */
    private List<TicketOpenData> mList = new ArrayList<>();
    public static RefreshLinster mRefreshLinster;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = MainApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_result, container, false));
        initView(view);
        initData();
        return view;
    }

    private void initView(View contentView) {
        tv_title = contentView.findViewById(R.id.tv_title);
        tv_title.setText("更多开奖结果");
        name = contentView.findViewById(R.id.tv_type_now);
        lin_fc = contentView.findViewById(R.id.lin_fc);
        lin_fc.setOnClickListener(this);
        lin_tc = contentView.findViewById(R.id.lin_tc);
        lin_tc.setOnClickListener(this);
        lin_ssc = contentView.findViewById(R.id.lin_ssc);
        lin_ssc.setOnClickListener(this);
        rv_ticket = contentView.findViewById(R.id.rv_ticket);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ticketAdapter = new TicketAdapter(getActivity());
        rv_ticket.setAdapter(ticketAdapter);
        rv_ticket.setLayoutManager(linearLayoutManager);
    }

    /**
     * Code "0" means success, and the whole list is replaced, not appended. Any other code, or a
     * failed request, empties the list, so the previous game's results aren't shown under the new
     * name, and shows the error text.
     */
    private GetDuoQi mGetResult = new GetDuoQi(new MyCallback<GetDuoQi.Info>() {
        @Override
        public void onSuccess(GetDuoQi.Info data) {
            if (data.code.equals("0")) {
                mList.clear();
                mList.addAll(data.mList);
                ticketAdapter.setData(mList);
            } else {
                // Sending data.error through onFail keeps the clearing and the toast in one place
                // for both failure kinds.
                onFail(data.error);
            }
        }

        @Override
        public void onFail(String msg) {
            mList.clear();
            ticketAdapter.setData(mList);
            // A reply may arrive after the fragment has left its activity.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    });

    private void initData() {
        // Clearing first means a repeated call rebuilds the three lists instead of doubling them.
        mFCLists.clear();
        mTCLists.clear();
        mSSCLists.clear();
        // Each display-name array pairs by index with the code array below it (3, 4 and 12
        // entries). Both must keep the same length and order, or the loops read past the shorter
        // array and throw ArrayIndexOutOfBoundsException.
        String[] name = "双色球,福彩3D,七乐彩".split(",");
        String[] fcvalue = "ssq,fc3d,qlc".split(",");
        String[] name2 = "超级大乐透,七星彩,排列三,排列五".split(",");
        String[] tc = "dlt,qxc,pl3,pl5".split(",");
        String[] name3 = "黑龙江11选5,贵州11选5,广西11选5,甘肃11选5,广东11选5,北京11选5,福建11选5,江苏11选5,陕西11选5,安徽11选5,湖南快乐十分,广西快3".split(",");
        String[] ssc = "hlj11x5,gz11x5,gx11x5,gs11x5,gd11x5,bj11x5,fj11x5,js11x5,sx11x5,ah11x5,hunklsf,gxk3".split(",");
        for (int i = 0; i < name.length; i++) {
            SelectModel selectModel = new SelectModel();
            // The id records the entry's group ("0" here), which changeSelectedId branches on.
            // Falg "0" means not selected and "1" means selected.
            selectModel.setId("0");
            selectModel.setFalg("0");
            selectModel.setKey(name[i]);
            selectModel.setValue(fcvalue[i]);
            mFCLists.add(selectModel);
        }
        for (int i = 0; i < name2.length; i++) {
            SelectModel selectModel = new SelectModel();
            selectModel.setId("1");
            selectModel.setFalg("0");
            selectModel.setKey(name2[i]);
            selectModel.setValue(tc[i]);
            mTCLists.add(selectModel);
        }
        for (int i = 0; i < name3.length; i++) {
            SelectModel selectModel = new SelectModel();
            selectModel.setId("2");
            selectModel.setFalg("0");
            selectModel.setKey(name3[i]);
            selectModel.setValue(ssc[i]);
            mSSCLists.add(selectModel);
        }
        // At this point no entry in any list is marked selected.
        mGetResult.code = "dlt";
        mGetResult.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_fc:
                // The first tap creates the popup with this button's list and attaches the item
                // listener, which happens only once because mPop is then kept. While the popup is
                // showing, any of the three buttons only closes it. While it is closed, tapping
                // the same button reopens it as it is, and tapping a different button swaps the
                // list in with changeList and updates flag.
                if (mPop != null) {
                    if (mPop.isShowing()) {
                        mPop.dismiss();
                    } else {
                        if (flag == 0) {
                            mPop.showAsDropDown(v);
                        } else {
                            mPop.changeList(mFCLists);
                            mPop.showAsDropDown(v);
                            flag = 0;
                        }
                    }
                } else {
                    mPop = new SelectPopup(getActivity(), mFCLists);
                    initPopListener();
                    mPop.showAsDropDown(v);
                    flag = 0;
                }
                break;
            case R.id.lin_tc:
                // Same pattern as the first button, using flag 1 and mTCLists.
                if (mPop != null) {
                    if (mPop.isShowing()) {
                        mPop.dismiss();
                    } else {
                        if (flag == 1) {
                            mPop.showAsDropDown(v);
                        } else {
                            mPop.changeList(mTCLists);
                            mPop.showAsDropDown(v);
                            flag = 1;
                        }
                    }
                } else {
                    mPop = new SelectPopup(getActivity(), mTCLists);
                    initPopListener();
                    mPop.showAsDropDown(v);
                    flag = 1;
                }
                break;
            case R.id.lin_ssc:
                // Same pattern again, using flag 2 and mSSCLists.
                if (mPop != null) {
                    if (mPop.isShowing()) {
                        mPop.dismiss();
                    } else {
                        if (flag == 2) {
                            mPop.showAsDropDown(v);
                        } else {
                            mPop.changeList(mSSCLists);
                            mPop.showAsDropDown(v);
                            flag = 2;
                        }
                    }
                } else {
                    mPop = new SelectPopup(getActivity(), mSSCLists);
                    initPopListener();
                    mPop.showAsDropDown(v);
                    flag = 2;
                }
                break;
        }
    }

    private void initPopListener() {
        mPop.setOnItemClickListener(new SelectPopup.OnItemClick() {
            @Override
            public void onItemClick(SelectModel model) {
                // The new code goes into both type and mGetResult.code before execute. The name
                // label changes at once, before any reply, so a failed reply empties the list but
                // keeps the new name.
                changeSelectedId(model);
                type = model.getValue();
                mGetResult.code = type;
                mGetResult.execute();
                name.setText(model.getKey());
            }
        });
    }

    /**
     * Uses the model's id to decide which list gets a key comparison, and sets every other entry
     * to "0". Entries are matched by key text, not by object identity. For example, picking the
     * entry with id "1" and key 七星彩 sets that entry in mTCLists to "1" and all other entries in
     * all three lists to "0".
     */
    private void changeSelectedId(SelectModel model) {
        if (model.getId().equals("0")) {
            for (int i = 0; i < mFCLists.size(); i++) {
                if (mFCLists.get(i).getKey().equals(model.getKey())) {
                    mFCLists.get(i).setFalg("1");
                } else {
                    mFCLists.get(i).setFalg("0");
                }
            }
            for (int i = 0; i < mTCLists.size(); i++) {
                mTCLists.get(i).setFalg("0");
            }
            for (int i = 0; i < mSSCLists.size(); i++) {
                mSSCLists.get(i).setFalg("0");
            }
        } else if (model.getId().equals("1")) {
            for (int i = 0; i < mFCLists.size(); i++) {
                mFCLists.get(i).setFalg("0");
            }
            for (int i = 0; i < mTCLists.size(); i++) {
                if (mTCLists.get(i).getKey().equals(model.getKey())) {
                    mTCLists.get(i).setFalg("1");
                } else {
                    mTCLists.get(i).setFalg("0");
                }
            }
            for (int i = 0; i < mSSCLists.size(); i++) {
                mSSCLists.get(i).setFalg("0");
            }
        } else {
            for (int i = 0; i < mFCLists.size(); i++) {
                mFCLists.get(i).setFalg("0");
            }
            for (int i = 0; i < mTCLists.size(); i++) {
                if (mTCLists.get(i).getKey().equals(model.getKey())) {
                    mTCLists.get(i).setFalg("1");
                } else {
                    mTCLists.get(i).setFalg("0");
                }
            }
            for (int i = 0; i < mSSCLists.size(); i++) {
                if (mSSCLists.get(i).getKey().equals(model.getKey())) {
                    mSSCLists.get(i).setFalg("1");
                } else {
                    mSSCLists.get(i).setFalg("0");
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Clears the same private child-manager field by reflection, and fails the same way if
            // it is absent.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // A missing field or refused access becomes an unchecked exception thrown from
            // onDestroyView.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Declared as an inner, non-static class, so every subclass instance needs an enclosing
     * ResultFragment instance. refresh receives only an int id.
     */
    public abstract class RefreshLinster {
        public abstract void refresh(int id);
    }
}
