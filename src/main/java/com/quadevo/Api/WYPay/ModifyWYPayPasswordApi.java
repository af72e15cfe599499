/*
 * Builds a request to "/change_pay_pwd" that sends the token, phone number, identityCard value and
 * new password. The first three use the same keys as JudgeCanResetWYPayPasswordApi, so the two
 * requests can share one set of user input.
 */
package com.quadevo.Api.WYPay;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class ModifyWYPayPasswordApi extends Api {

    private String token;
    private String tel;
    private String identityCard;
    private String password;

    public ModifyWYPayPasswordApi(String token, String tel, String identityCard, String password) {
        this.token = token;
        this.tel = tel;
        this.identityCard = identityCard;
        this.password = password;
    }

    @Override
    protected String apiURL() {
        return "/change_pay_pwd";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("user_tel", tel);
        jsonObject.put("id_last_six", identityCard);
        // The password string is placed in the body unchanged.
        jsonObject.put("password", password);
        return jsonObject;
    }

}
