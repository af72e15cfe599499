/*
 * Builds a token-only request for /get_push_msg_count. The token is the only value the constructor
 * keeps, so each instance sends the same body every time.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetUnreadMessageCountApi extends Api {
    private String token;

    public GetUnreadMessageCountApi(String token) {
        this.token = token;
    }

    @Override
    protected String apiURL() {
        return "/get_push_msg_count";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        return jsonObject;
    }
}
