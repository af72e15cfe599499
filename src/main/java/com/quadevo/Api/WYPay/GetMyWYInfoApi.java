/*
 * Builds a request whose JSON body holds only the session token, for the "/get_my_wuyou_info" path
 * that this Api subclass reports.
 */
package com.quadevo.Api.WYPay;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetMyWYInfoApi extends Api {

    private String token;

    public GetMyWYInfoApi(String token) {
        this.token = token;
    }

    @Override
    protected String apiURL() {
        return "/get_my_wuyou_info";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        return jsonObject;
    }
}
