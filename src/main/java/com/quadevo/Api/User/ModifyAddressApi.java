/*
 * Builds the request that edits an existing address at /modify_address. The body matches
 * AddAddressApi's, with address_id added to pick the record.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class ModifyAddressApi extends Api {
    private String token;
    private String name;
    private String tel;
    private String address;
    private int id;
    private boolean isDefault;

    public ModifyAddressApi(String token, String name, String tel, String address, int id, boolean isDefault) {
        this.token = token;
        this.name = name;
        this.tel = tel;
        this.address = address;
        this.id = id;
        this.isDefault = isDefault;
    }

    @Override
    protected String apiURL() {
        return "/modify_address";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("receiver_name", this.name);
        jsonObject.put("receiver_tel", this.tel);
        jsonObject.put("receiver_address", this.address);
        // address_id is the same key that RemoveAddressApi and GetAddressDetailById use. The int
        // is sent as given, with no check.
        jsonObject.put("address_id", this.id);
        // true becomes 1 and false becomes 0, as in AddAddressApi.
        jsonObject.put("is_default", this.isDefault?1:0);
        return jsonObject;
    }
}
