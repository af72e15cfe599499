/*
 * Asks for coupon-giving information about one order, identified by the user's token and the
 * numeric order id, both fixed at construction.
 */
package com.quadevo.Api.Coupon;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class IsOrderHasCouponApi extends Api {
    String token;
    int orderId;

    public IsOrderHasCouponApi(String token, int orderId) {
        this.token = token;
        this.orderId = orderId;
    }

    @Override
    protected String apiURL() {
        return "/get_coupon_give_info";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("order_id", orderId);

        return params;
    }
}
