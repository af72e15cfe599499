/*
 * Builds the request that asks /get_address_by_id for one address. The address is picked by the
 * int id given at construction, which is sent as address_id with the token.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetAddressDetailById extends Api {
    private String token;
    private int id;


    public GetAddressDetailById(String token, int id) {
        this.token = token;
        this.id = id;
    }

    @Override
    protected String apiURL() {
        return "/get_address_by_id";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("address_id", this.id);
        return jsonObject;
    }
}
