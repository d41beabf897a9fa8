/*
 * Request for the recent draws of the game in code. GetDuoZhong.read parses the reply into the
 * same code and mList fields, and the showapi_res_error text is added, which optString leaves ""
 * when absent.
 */
package com.qm.xzsportpttyone.conn;

import com.qm.xzsportpttyone.http.HttpInlet;
import com.qm.xzsportpttyone.http.MyCallback;
import com.qm.xzsportpttyone.http.OkGoGet;

import org.json.JSONObject;

/**
 * 单彩种近期开奖
 */
@HttpInlet("44-2")
public class GetDuoQi extends OkGoGet<GetDuoQi.Info> {

    public String code;

    public GetDuoQi(MyCallback<Info> callback) {
        super(callback);
    }

    public static class Info extends GetDuoZhong.Info {
        public String error;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = GetDuoZhong.read(jsonObject, new Info());
        info.error = jsonObject.optString("showapi_res_error");
        return info;
    }
}
