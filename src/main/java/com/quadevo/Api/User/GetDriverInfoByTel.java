/*
 * Builds a request to /get_user_info_by_phone that looks up a user by phone number. The number is
 * sent under user_tel next to the caller's token.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetDriverInfoByTel extends Api {
    private String token;
    private String tel;

    public GetDriverInfoByTel(String token, String tel) {
        this.token = token;
        this.tel = tel;
    }

    @Override
    protected String apiURL() {
        return "/get_user_info_by_phone";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("user_tel", this.tel);
        return jsonObject;
    }
}
