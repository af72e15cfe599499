/*
 * Builds the store detail request, posting a token and store_id to /get_store_info.
 */
package com.quadevo.Api.Store;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;

public class GetStoreDetailApi extends Api {
    private String token;
    private long storeID;

    public GetStoreDetailApi(User currentUser, long storeID) {
        super();
        // The token comes from currentUser, and a null user sends "" so the request still builds.
        // storeID goes out unchanged as store_id.
        token = currentUser != null ? currentUser.getToken() : "";
        this.storeID = storeID;
    }

    @Override
    protected String apiURL() {
        return "/get_store_info";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("store_id", storeID);

        return jsonObject;
    }
}
