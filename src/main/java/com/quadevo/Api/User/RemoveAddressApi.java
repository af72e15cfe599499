/*
 * Builds the /del_address request that removes one address by id. It sends the token and the int
 * addressId under address_id, the same key the other address requests use.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class RemoveAddressApi extends Api {
    private String token;
    private int addressId;

    public RemoveAddressApi(String token, int addressId) {
        this.token = token;
        this.addressId = addressId;
    }

    @Override
    protected String apiURL() {
        return "/del_address";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("address_id", this.addressId);
        return jsonObject;
    }
}
