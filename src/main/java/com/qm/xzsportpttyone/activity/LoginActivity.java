/*
 * Signs a user in with a phone number and password. The login button checks, in order, an empty
 * phone, the phone format, an empty password and the password format, toasting the first failure.
 * When all checks pass, it posts both values. A "true" reply code stores the phone and password in
 * the app preferences and closes the screen; any other reply shows the server message. The other
 * buttons open the register and forgot-password screens.
 */
package com.qm.xzsportpttyone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.app.MainApplication;
import com.qm.xzsportpttyone.app.MyActivity;
import com.qm.xzsportpttyone.conn.PostLogin;
import com.qm.xzsportpttyone.http.MyCallback;
import com.qm.xzsportpttyone.myUtils.UtilToast;

import java.util.regex.Pattern;

public class LoginActivity extends MyActivity implements View.OnClickListener {

    private EditText phone;
    private EditText password;
    /**
     * Kept in fields so the success callback saves exactly the values that were sent.
     */
    private String p;
    private String pwd;
    private PostLogin postLogin = new PostLogin(new MyCallback<PostLogin.Info>() {
        @Override
        public void onSuccess(PostLogin.Info info) {
            if (info.code.equals("true")) {
                MainApplication.MyPreferences.savePhone(p);
                MainApplication.MyPreferences.saveLoginPwd(pwd);
                finish();
            } else {
                UtilToast.show(context, info.msg);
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
        setContentView(R.layout.login_activity);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.toReg).setOnClickListener(this);
        findViewById(R.id.forgetPwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                p = phone.getText().toString();
                pwd = password.getText().toString();
                if (TextUtils.isEmpty(p)) {
                    UtilToast.show(context, "请输入手机号码");
                } else if (!Pattern.matches("^1[0-9]{10}$", p)) {
                    UtilToast.show(context, "请输入正确的手机号码");
                } else if (TextUtils.isEmpty(pwd)) {
                    UtilToast.show(context, "请输入密码");
                } else if (!Pattern.matches("^[a-zA-Z0-9,./?<>';:\"-=+_)(*&^%$#@!~`]{6,20}$", pwd)) {
                    UtilToast.show(context, "密码必须为6-20位数字、字母或符号");
                } else {
                    postLogin.mobile = p;
                    postLogin.password = pwd;
                    postLogin.execute();
                }
                break;
            case R.id.forgetPwd:
                // Opens the reset screen on top of this one, which stays open underneath and is
                // still there after a reset finishes.
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.toReg:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }
}
