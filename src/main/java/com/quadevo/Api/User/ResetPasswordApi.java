/*
 * Builds the /modify_forget_pwd request that sets a new password without a token. It uses the
 * phone number and an SMS code instead, and keeps the Callback in the inherited field.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.zhy.http.okhttp.callback.Callback;

public class ResetPasswordApi extends Api {
    private String tel;
    private String smsCode;
    private String newPassword;

    public ResetPasswordApi(String tel, String smsCode, String newPassword, Callback callback) {
        this.tel = tel;
        this.smsCode = smsCode;
        this.newPassword = newPassword;
        this.callback = callback;
    }

    @Override
    protected String apiURL() {
        return "/modify_forget_pwd";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // user_tel, code and user_pwd are the same keys RegisterWithSmsCodeApi uses for these
        // three values.
        jsonObject.put("user_tel", this.tel);
        jsonObject.put("code", this.smsCode);
        jsonObject.put("user_pwd", this.newPassword);
        return jsonObject;
    }
}
