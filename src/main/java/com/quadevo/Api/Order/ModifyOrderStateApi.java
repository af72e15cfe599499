/*
 * Requests a state change on one order, sending its id and the user's token.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class ModifyOrderStateApi extends Api {

    private String token;
    private int orderId;

    public ModifyOrderStateApi(String token,
                               int orderId) {

        this.token = token;
        this.orderId = orderId;
    }

    @Override
    protected String apiURL() {
        return "/modify_order_state";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        // A null token is sent as an empty string, so the token key is always present.
        params.put("token", token != null ? token : "");
        params.put("order_id", orderId);

        return params;
    }
}
