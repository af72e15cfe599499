/*
 * Builds the /logout request, which carries only the token, and keeps the given Callback in the
 * inherited callback field.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.zhy.http.okhttp.callback.Callback;

public class LogoutApi extends Api {
    private String token;

    public LogoutApi(String token, Callback callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    protected String apiURL() {
        return "/logout";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        return jsonObject;
    }
}
