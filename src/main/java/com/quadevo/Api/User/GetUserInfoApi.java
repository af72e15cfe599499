/*
 * Builds a token-only request for /get_self_info. Unlike GetMyselfInfoApi, it stores the given
 * Callback in the inherited callback field at construction.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.zhy.http.okhttp.callback.Callback;

public class GetUserInfoApi extends Api {
    private String token;

    public GetUserInfoApi(String token, Callback callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    protected String apiURL() {
        return "/get_self_info";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        return jsonObject;
    }
}
