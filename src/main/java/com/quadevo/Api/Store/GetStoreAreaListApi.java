/*
 * Builds the request for the store area list, sending only the user's token to /get_area_list.
 */
package com.quadevo.Api.Store;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;

public class GetStoreAreaListApi extends Api {
    private String token;

    public GetStoreAreaListApi(User currentUser) {
        super();
        // A null user gives the token "" instead of throwing NullPointerException.
        token = currentUser != null ? currentUser.getToken() : "";
    }

    @Override
    protected String apiURL() {
        return "/get_area_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);

        return jsonObject;
    }
}
