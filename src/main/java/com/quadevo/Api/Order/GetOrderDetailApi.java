/*
 * Fetches the detail of one order by numeric id, sending the user's token and the id as the
 * request body.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetOrderDetailApi extends Api {
    private String token;
    private int orderId;

    public GetOrderDetailApi(String token, int orderId) {
        this.token = token;
        this.orderId = orderId;
    }

    @Override
    protected String apiURL() {
        return "/get_order_detail";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("order_id", orderId);

        return params;
    }
}
