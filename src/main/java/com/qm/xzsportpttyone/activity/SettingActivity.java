/*
 * Settings screen with a back button and a logout button; logout blanks the stored phone and
 * password, then closes the screen.
 */
package com.qm.xzsportpttyone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.app.MainApplication;
import com.qm.xzsportpttyone.app.MyActivity;

//设置
public class SettingActivity extends MyActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set by id and not passed through ScaleScreenHelper, so its sizes stay
        // unscaled.
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                // 退出登录：清空手机号和密码
                MainApplication.MyPreferences.savePhone("");
                MainApplication.MyPreferences.saveLoginPwd("");
                finish();
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
