/*
 * Builds the request for the /can_add_taopei_prod path by overriding the two Api hooks: apiURL
 * gives the path and getJSONObject builds a body that holds only the token.
 */
package com.quadevo.Api.TaoPei;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class CanAddTaopeiProductApi extends Api {
    private String token;

    public CanAddTaopeiProductApi(String token) {
        this.token = token;
    }

    @Override
    protected String apiURL() {
        return "/can_add_taopei_prod";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // A null token is sent as an empty string instead of null.
        jsonObject.put("token", this.token != null ? this.token : "");
        return jsonObject;
    }
}
