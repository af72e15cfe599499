/*
 * Marks one of the user's own orders as received by posting the token and numeric order id to
 * confirm_self_order; both are fixed at construction.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class ConfirmOrderReceivedApi extends Api {

    private String token;
    private int orderId;

    public ConfirmOrderReceivedApi(String token,
                                   int orderId) {

        this.token = token;
        this.orderId = orderId;
    }

    @Override
    protected String apiURL() {
        return "/confirm_self_order";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("order_id", orderId);

        return params;
    }
}
