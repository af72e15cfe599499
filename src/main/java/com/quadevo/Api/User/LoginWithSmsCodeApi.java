/*
 * Builds an SMS-code login request for /login with only the phone number and code. It leaves out
 * the type key that LoginWithPasswordApi sets to 1, and the Callback is stored in the inherited
 * field.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.zhy.http.okhttp.callback.Callback;

public class LoginWithSmsCodeApi extends Api {
    private String tel;
    private String smsCode;

    public LoginWithSmsCodeApi(String tel, String smsCode, Callback callback) {
        this.tel = tel;
        this.smsCode = smsCode;
        this.callback = callback;
    }

    @Override
    protected String apiURL() {
        return "/login";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("usertel", this.tel);
        jsonObject.put("code", this.smsCode);
        return jsonObject;
    }
}
