/*
 * Register POST with mobile, password and yanzheng, which gets code and msg back through
 * PostCode.read and an Info that adds no fields.
 */
package com.qm.xzsportpttyone.conn;

import com.qm.xzsportpttyone.http.HttpInlet;
import com.qm.xzsportpttyone.http.MyCallback;
import com.qm.xzsportpttyone.http.OkGoPost;

import org.json.JSONObject;

/**
 * 注册
 */
@HttpInlet("register")
public class PostRegister extends OkGoPost<PostRegister.Info> {

    public String mobile;
    public String password;
    public String yanzheng;

    public PostRegister(MyCallback<Info> callback) {
        super(callback);
    }

    public static class Info extends PostCode.Info {
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        return PostCode.read(jsonObject, new Info());
    }
}
