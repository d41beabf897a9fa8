/*
 * Wraps the private "xzsportpttyone" SharedPreferences file. The phone and login password are
 * written with apply(), which returns before the write reaches disk, and only the phone can be
 * read back, as "" when unset.
 */
package com.qm.xzsportpttyone.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：登录手机号和密码
 */
public class MyPreferences {

    private SharedPreferences preferences;

    public MyPreferences(Context context) {
        preferences = context.getSharedPreferences("xzsportpttyone", Context.MODE_PRIVATE);
    }

    public void savePhone(String phone) {
        preferences.edit().putString("phone", phone).apply();
    }

    public void saveLoginPwd(String pwd) {
        preferences.edit().putString("login_pwd", pwd).apply();
    }

    public String readPhone() {
        return preferences.getString("phone", "");
    }
}
