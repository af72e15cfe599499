/*
 * Builds a request to "/isset_pay_pwd" whose JSON body holds only the session token, with no other
 * parameters.
 */
package com.quadevo.Api.WYPay;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class JudgeIsSetWYPayPasswordApi extends Api {

    private String token;

    public JudgeIsSetWYPayPasswordApi(String token) {
        this.token = token;
    }

    @Override
    protected String apiURL() {
        return "/isset_pay_pwd";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        return jsonObject;
    }
}
