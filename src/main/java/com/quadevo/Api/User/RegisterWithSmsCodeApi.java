/*
 * Builds the registration request for /reg_modify_user from a phone number, SMS code, user name,
 * password and invitation code. The Callback is kept in the inherited field.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.zhy.http.okhttp.callback.Callback;

public class RegisterWithSmsCodeApi extends Api {
    private String tel;
    private String smsCode;
    private String username;
    private String password;
    private String invitationCode;

    public RegisterWithSmsCodeApi(String tel, String smsCode, String username, String password, String invitationCode, Callback callback) {
        this.tel = tel;
        this.smsCode = smsCode;
        this.username = username;
        this.password = password;
        this.invitationCode = invitationCode;
        this.callback = callback;
    }


    @Override
    protected String apiURL() {
        return "/reg_modify_user";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // This body has no token. The user is identified by phone number and SMS code.
        jsonObject.put("user_tel", this.tel);
        jsonObject.put("code", this.smsCode);
        jsonObject.put("user_name", this.username);
        jsonObject.put("user_pwd", this.password);
        // Unlike ModifyUserInfoApi, the invitation code is put even when it is null or empty.
        jsonObject.put("invate_code", this.invitationCode);
        return jsonObject;
    }
}
