/*
 * Login POST with mobile and password; PostCode.read fills the reply's code and msg into an empty
 * subclass of PostCode.Info.
 */
package com.qm.xzsportpttyone.conn;

import com.qm.xzsportpttyone.http.HttpInlet;
import com.qm.xzsportpttyone.http.MyCallback;
import com.qm.xzsportpttyone.http.OkGoPost;

import org.json.JSONObject;

/**
 * 登录
 */
@HttpInlet("login")
public class PostLogin extends OkGoPost<PostLogin.Info> {

    public String mobile;
    public String password;

    public PostLogin(MyCallback<Info> callback) {
        super(callback);
    }

    public static class Info extends PostCode.Info {
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        return PostCode.read(jsonObject, new Info());
    }
}
