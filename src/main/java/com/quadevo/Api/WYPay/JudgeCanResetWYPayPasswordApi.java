/*
 * Builds a request to "/check_can_change_pay_pwd" carrying the token, phone number and
 * identityCard value. ModifyWYPayPasswordApi sends the same three keys plus a password.
 */
package com.quadevo.Api.WYPay;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class JudgeCanResetWYPayPasswordApi extends Api {

    private String token;
    private String tel;
    private String identityCard;

    public JudgeCanResetWYPayPasswordApi(String token, String tel, String identityCard) {
        this.token = token;
        this.tel = tel;
        this.identityCard = identityCard;
    }

    @Override
    protected String apiURL() {
        return "/check_can_change_pay_pwd";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("user_tel", tel);
        // identityCard is sent as given under the key "id_last_six"; its length is not checked
        // here.
        jsonObject.put("id_last_six", identityCard);
        return jsonObject;
    }

}
