/*
 * Request whose reply is read into a code string and a list of TicketOpenData; read is static and
 * generic, so GetDuoQi fills its own Info subclass the same way.
 */
package com.qm.xzsportpttyone.conn;

import com.qm.xzsportpttyone.http.HttpInlet;
import com.qm.xzsportpttyone.http.MyCallback;
import com.qm.xzsportpttyone.http.OkGoGet;
import com.qm.xzsportpttyone.model.TicketOpenData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 多彩种最新一期开奖，code为"dlt|ssq|..."
 */
@HttpInlet("44-1")
public class GetDuoZhong extends OkGoGet<GetDuoZhong.Info> {

    public String code;

    public GetDuoZhong(MyCallback<Info> callback) {
        super(callback);
    }

    public static class Info {
        public String code;
        public List<TicketOpenData> mList = new ArrayList<>();
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        return read(jsonObject, new Info());
    }

    /**
     * showapi_res_code as text, and each entry of showapi_res_body.result as a TicketOpenData.
     */
    static <I extends Info> I read(JSONObject jsonObject, I info) {
        // optString gives "" for a missing key, so a reply without a code yields "" rather than
        // "0".
        info.code = jsonObject.optString("showapi_res_code");
        JSONObject body = jsonObject.optJSONObject("showapi_res_body");
        // A missing body or result array leaves mList empty instead of throwing.
        JSONArray result = body == null ? null : body.optJSONArray("result");
        for (int i = 0; result != null && i < result.length(); i++) {
            JSONObject item = result.optJSONObject(i);
            TicketOpenData data = new TicketOpenData();
            // Each missing field reads as "", so a draw without openCode holds an empty string.
            data.code = item.optString("code");
            data.expect = item.optString("expect");
            data.openCode = item.optString("openCode");
            data.time = item.optString("time");
            info.mList.add(data);
        }
        return info;
    }
}
