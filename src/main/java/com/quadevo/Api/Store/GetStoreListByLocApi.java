/*
 * Builds a store list request by location alone. It posts token, la and lo to /get_store_list, the
 * path that GetStoreListByAreaApi also uses with more fields.
 */
package com.quadevo.Api.Store;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;

public class GetStoreListByLocApi extends Api {
    private String token;
    private double latitude;
    private double longitude;

    /**
     * Latitude comes before longitude here, the reverse of the area-based requests, so swapped
     * arguments would post the wrong coordinates.
     */
    public GetStoreListByLocApi(User currentUser, double latitude, double longitude) {
        super();
        token = currentUser != null ? currentUser.getToken() : "";
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected String apiURL() {
        return "/get_store_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("la", latitude);
        jsonObject.put("lo", longitude);

        return jsonObject;
    }
}
