/*
 * Shows one fixed text page chosen by the "title" extra of the starting intent: the extra becomes
 * the header and also picks the string resource that fills the body.
 */
package com.qm.xzsportpttyone.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.app.MyActivity;

public class SkillIntroduceActivity extends MyActivity {

    private String title;

    private TextView skill;
    private TextView title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getIntent().getStringExtra("title");

        setContentView(R.layout.activity_skill_introduce);

        title_name = findViewById(R.id.tv_title);
        title_name.setText(title);
        skill = findViewById(R.id.tv_introduce);

        // The title has to match one of these seven strings exactly; any other title leaves the
        // body with whatever the layout sets.
        if (title.equals("简介")) {
            skill.setText(R.string.introduce1);
        } else if (title.equals("玩法介绍及奖项规则")) {
            skill.setText(R.string.introduce2);
        } else if (title.equals("热门彩票介绍")) {
            skill.setText(R.string.introduce3);
        } else if (title.equals("基础技巧介绍")) {
            skill.setText(R.string.skill1);
        } else if (title.equals("三个经典杀号技巧")) {
            skill.setText(R.string.skill2);
        } else if (title.equals("高阶技巧分享")) {
            skill.setText(R.string.skill3);
        } else if (title.equals("针对后区的“必中的选号公式”")) {
            skill.setText(R.string.skill4);
        }
    }
}
