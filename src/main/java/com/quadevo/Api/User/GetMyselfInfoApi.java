/*
 * Builds a token-only request for /get_person_summary. The body holds the token and no other key,
 * and a null token is put as null.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetMyselfInfoApi extends Api {
    private String token;

    public GetMyselfInfoApi(String token) {
        this.token = token;
    }

    @Override
    protected String apiURL() {
        return "/get_person_summary";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        return jsonObject;
    }
}
