/*
 * Shows the play-tips screen: seven tiles, three introductions and four skill articles, each
 * opening SkillIntroduceActivity with its own "title" extra. onCreateView inflates the layout and
 * passes it through ScaleScreenHelper.loadView. initView then binds every tile to this fragment,
 * and onClick maps the clicked view's id to the title string to send.
 */
package com.qm.xzsportpttyone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.activity.SkillIntroduceActivity;
import com.qm.xzsportpttyone.app.MainApplication;

import java.lang.reflect.Field;

//玩法技巧
public class InfoFragment extends Fragment implements View.OnClickListener {
    private TextView tv_title;
    private LinearLayout introduce1, introduce2, introduce3, skill1, skill2, skill3, skill4;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = MainApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_info, container, false));
        initView(view);
        return view;
    }

    /**
     * Each tile is looked up in the inflated view and given this fragment as its click listener,
     * so all seven clicks arrive in onClick.
     */
    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("玩法技巧");
        introduce1 = view.findViewById(R.id.introduce1);
        introduce1.setOnClickListener(this);

        introduce2 = view.findViewById(R.id.introduce2);
        introduce2.setOnClickListener(this);

        introduce3 = view.findViewById(R.id.introduce3);
        introduce3.setOnClickListener(this);

        skill1 = view.findViewById(R.id.skill1);
        skill1.setOnClickListener(this);

        skill2 = view.findViewById(R.id.skill2);
        skill2.setOnClickListener(this);

        skill3 = view.findViewById(R.id.skill3);
        skill3.setOnClickListener(this);

        skill4 = view.findViewById(R.id.skill4);
        skill4.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {
        // Only the title extra differs between the seven cases, so editing a string changes what
        // SkillIntroduceActivity receives for that tile. A view id without a case does nothing.
        switch (view.getId()) {
            //简介
            case R.id.introduce1:
                // The activity is started through getActivity(), which is the host activity while
                // the fragment is attached and its views receive clicks.
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class).putExtra("title", "简介"));
                break;
            //热门彩票介绍
            case R.id.introduce2:
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class).putExtra("title", "热门彩票介绍"));
                break;
            //玩法介绍
            case R.id.introduce3:
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class).putExtra("title", "玩法介绍及奖项规则"));
                break;
            //基础技巧介绍
            case R.id.skill1:
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class).putExtra("title", "基础技巧介绍"));
                break;
            // 三个经典杀号技巧
            case R.id.skill2:
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class).putExtra("title", "三个经典杀号技巧"));
                break;

            case R.id.skill3:
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class).putExtra("title", "高阶技巧分享"));
                break;
            //针对后区的“必中的选号公式”
            case R.id.skill4:
                getActivity().startActivity(new Intent(getActivity(), SkillIntroduceActivity.class).putExtra("title", "针对后区的“必中的选号公式”"));
                break;
            default:
                break;

        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // As on the home screen, mChildFragmentManager is set to null after the view is destroyed.
        // A missing or inaccessible field becomes a RuntimeException thrown from onDestroyView.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
