/*
 * Builds a request that posts a token and a store id to /get_is_admin.
 */
package com.quadevo.Api.Store;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetStoreCameraListApi extends Api {
    private String token;
    private long storeId;

    public GetStoreCameraListApi(String token, long storeId) {
        super();
        this.token = token;
        this.storeId = storeId;

    }

    @Override
    protected String apiURL() {
        return "/get_is_admin";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        // storeId is a long and is put as it is. The token is not null-checked, unlike the Store
        // requests that take a User.
        jsonObject.put("store_id", storeId);

        return jsonObject;
    }
}
