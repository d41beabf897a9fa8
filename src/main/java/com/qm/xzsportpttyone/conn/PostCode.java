/*
 * POST request for an SMS verification code for mobile. Its static read, reused by the
 * forget-password, login and register requests, copies code and msg from the reply, each "" when
 * absent.
 */
package com.qm.xzsportpttyone.conn;

import com.qm.xzsportpttyone.http.HttpInlet;
import com.qm.xzsportpttyone.http.MyCallback;
import com.qm.xzsportpttyone.http.OkGoPost;

import org.json.JSONObject;

/**
 * 发送短信验证码
 */
@HttpInlet("sendCode")
public class PostCode extends OkGoPost<PostCode.Info> {

    public String mobile;

    public PostCode(MyCallback<Info> callback) {
        super(callback);
    }

    /**
     * code is "true" on success; msg is the server's message.
     */
    public static class Info {
        public String code;
        public String msg;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        return read(jsonObject, new Info());
    }

    /**
     * The type parameter lets each caller pass its own Info subclass and get that type back.
     */
    static <I extends Info> I read(JSONObject jsonObject, I info) {
        info.code = jsonObject.optString("code");
        info.msg = jsonObject.optString("msg");
        return info;
    }
}
