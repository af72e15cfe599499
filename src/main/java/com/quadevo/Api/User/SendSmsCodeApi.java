/*
 * Builds the /send_sms request that asks for an SMS code for the given phone number. The type
 * value tells which flow the code is for.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.zhy.http.okhttp.callback.Callback;

public class SendSmsCodeApi extends Api {
    /**
     * Values for type: 1 is registration, 2 is login and 3 is password reset. The constructor
     * takes any int and sends it unchanged.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_RESETPASSWORD = 3;

    private String tel;
    private int type;
    public SendSmsCodeApi(String tel, int type, Callback callback) {
        this.tel = tel;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected String apiURL() {
        return "/send_sms";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_tel", this.tel);
        jsonObject.put("type", this.type);
        return jsonObject;
    }
}
