/*
 * Builds a paged request to /get_push_list from the token plus start and count. Start and count
 * are passed through with no range or sign check, so the caller alone chooses the window.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetPushMessageListApi extends Api {
    private String token;
    private int start;
    private int count;

    public GetPushMessageListApi(String token, int start, int count) {
        this.token = token;
        this.start = start;
        this.count = count;
    }

    @Override
    protected String apiURL() {
        return "/get_push_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("start",this.start);
        jsonObject.put("count",this.count);
        return jsonObject;
    }
}
