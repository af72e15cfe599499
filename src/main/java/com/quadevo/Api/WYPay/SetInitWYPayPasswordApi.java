/*
 * Builds a request to "/set_pay_pwd" that sends the session token and a password string. Unlike
 * ModifyWYPayPasswordApi, it sends no phone number or identity value.
 */
package com.quadevo.Api.WYPay;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class SetInitWYPayPasswordApi extends Api {

    private String token;
    private String password;

    public SetInitWYPayPasswordApi(String token, String password) {
        this.token = token;
        this.password = password;
    }

    @Override
    protected String apiURL() {
        return "/set_pay_pwd";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("password", password);
        return jsonObject;
    }

}
