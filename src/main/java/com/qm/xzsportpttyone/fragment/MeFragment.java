/*
 * Builds the "me" tab: a header showing the saved phone number, or a login/register prompt when
 * none is saved, and a list of fixed menu rows. initView looks up the views and fills the list
 * once per created view. onResume repeats the header check, so the header changes as soon as the
 * user comes back from the login screen. Taps on the header open login only while no phone is
 * saved, and taps on the item layout open the introduction screen with a title extra.
 */
package com.qm.xzsportpttyone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.activity.LoginActivity;
import com.qm.xzsportpttyone.activity.SkillIntroduceActivity;
import com.qm.xzsportpttyone.adapter.MyAdapter;
import com.qm.xzsportpttyone.app.MainApplication;
import com.qm.xzsportpttyone.model.MyItemBean;
import com.qm.xzsportpttyone.myUtils.ListViewForScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MeFragment extends Fragment implements View.OnClickListener {

    private TextView tv_title;
    private ListViewForScrollView listViewForScrollView;
    private MyAdapter mAdapter;
    private TextView user_name;
    private ImageView approve;
    private LinearLayout lin_software_introduce;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned by MainApplication.ScaleScreenHelper.loadView, not the raw inflated
        // one, is the one initView searches and the fragment shows.
        View view = MainApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_new_me, container, false));
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty stored phone counts as logged out. Any other value is shown as the name and
        // makes the approve image visible. Running this on every resume refreshes the header after
        // LoginActivity returns.
        if (!"".equals(MainApplication.MyPreferences.readPhone())) {
            user_name.setText(MainApplication.MyPreferences.readPhone());
            approve.setVisibility(View.VISIBLE);
        } else {
            user_name.setText("请登录/注册");
            approve.setVisibility(View.GONE);
        }
    }

    private void initView(View contentView) {
        user_name = contentView.findViewById(R.id.user_name);
        approve = contentView.findViewById(R.id.approve);
        // The same check as in onResume, so the header is already correct when the view is first
        // built.
        if (!"".equals(MainApplication.MyPreferences.readPhone())) {
            user_name.setText(MainApplication.MyPreferences.readPhone());
            approve.setVisibility(View.VISIBLE);
        } else {
            user_name.setText("请登录/注册");
            approve.setVisibility(View.GONE);
        }
        tv_title = contentView.findViewById(R.id.tv_title);
        tv_title.setText("我的");
        listViewForScrollView = contentView.findViewById(R.id.list_view);
        mAdapter = new MyAdapter(getContext());
        listViewForScrollView.setDivider(null);
        listViewForScrollView.setAdapter(mAdapter);
        // Clearing before addAll means the adapter holds exactly the rows from getListItem, even
        // though this adapter is new.
        mAdapter.clear();
        mAdapter.addAll(getListItem());
        mAdapter.notifyDataSetChanged();
        // Only these two views answer clicks here; the list rows are handled elsewhere, if at all.
        contentView.findViewById(R.id.item_layout).setOnClickListener(this);
        contentView.findViewById(R.id.head_top_layout).setOnClickListener(this);
    }

    private void initData() {

    }

    /**
     * Each row carries an icon, a title and a numeric type that MyAdapter receives. The version
     * row is the only one whose right-hand text is set to a visible value, the fixed "v1.0".
     */
    private ArrayList<MyItemBean> getListItem() {
        MyItemBean bean1 = new MyItemBean();
        bean1.setImgId(R.drawable.me_icon_could);
        bean1.setTitle("云制作");
        bean1.setType(8);
        bean1.setRight_text("");

        MyItemBean bean2 = new MyItemBean();
        bean2.setImgId(R.drawable.me_cus_service_icon);
        bean2.setTitle("联系客服");
        bean2.setType(2);
        bean2.setRight_text("");

        MyItemBean bean3 = new MyItemBean();
        bean3.setImgId(R.drawable.me_handbook_icon);
        bean3.setTitle("意见反馈");
        bean3.setType(1);
        bean3.setRight_text("");

        MyItemBean bean6 = new MyItemBean();
        bean6.setImgId(R.drawable.me_set_icon);
        bean6.setType(3);
        bean6.setTitle("设置");
        bean6.setRight_text("");

        MyItemBean bean7 = new MyItemBean();
        bean7.setImgId(R.drawable.me_edition_icon);
        bean7.setType(4);
        bean7.setTitle("软件说明");

        MyItemBean bean8 = new MyItemBean();
        bean8.setImgId(R.drawable.me_qualification_icon);
        bean8.setType(5);
        bean8.setTitle("实名认证");

        MyItemBean bean9 = new MyItemBean();
        bean9.setImgId(R.drawable.me_draft_icon);
        bean9.setTitle("版本号");
        bean9.setType(6);
        bean9.setRight_text("v1.0");

        // The adapter gets five rows in this order: customer service, feedback, settings, software
        // description, version.
        ArrayList<MyItemBean> mListItemData = new ArrayList<>();
        mListItemData.add(bean2);
        mListItemData.add(bean3);
        mListItemData.add(bean6);
        mListItemData.add(bean7);
        mListItemData.add(bean9);
        return mListItemData;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_layout:
                // The activity receives the heading string under the key "title".
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class).putExtra("title", "玩法介绍及奖项规则"));
                break;
            case R.id.head_top_layout:
                // With a phone already saved, tapping the header does nothing.
                if ("".equals(MainApplication.MyPreferences.readPhone()))
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Uses reflection to clear the support Fragment's private field named
            // "mChildFragmentManager" after the view is torn down. The lookup depends on that
            // exact field name existing in the library's Fragment class.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // A missing field or refused access is rethrown as an unchecked exception, so
            // onDestroyView crashes instead of carrying on.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
