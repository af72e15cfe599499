/*
 * Builds a token-only request for /get_address_list. Unlike the TaoPei requests, a null token is
 * put as null and is not replaced with an empty string.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetAddressListApi extends Api {
    private String token;

    public GetAddressListApi(String token) {
        this.token = token;
    }

    @Override
    protected String apiURL() {
        return "/get_address_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        return jsonObject;
    }
}
