/*
 * Builds the request that adds a receiver address for the token's user. It sends the name, phone
 * and address text to /add_address together with a default flag.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class AddAddressApi extends Api {
    private String token;
    private String name;
    private String tel;
    private String address;
    private boolean isDefault;

    public AddAddressApi(String token, String name, String tel, String address, boolean isDefault) {
        this.token = token;
        this.name = name;
        this.tel = tel;
        this.address = address;
        this.isDefault = isDefault;
    }

    @Override
    protected String apiURL() {
        return "/add_address";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("receiver_name", this.name);
        jsonObject.put("receiver_tel", this.tel);
        jsonObject.put("receiver_address", this.address);
        // The boolean is sent as an int: true gives 1 and false gives 0. The strings above are put
        // with no null check.
        jsonObject.put("is_default", this.isDefault?1:0);
        return jsonObject;
    }
}
