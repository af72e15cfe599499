/*
 * Claims a coupon for the user by sending the token and the coupon id to the get_coupon_ticket
 * endpoint; both values are fixed at construction.
 */
package com.quadevo.Api.Coupon;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class ReceiveCouponApi extends Api {

    private String token;
    private int couponId;

    public ReceiveCouponApi(String token,
                            int couponId) {

        this.token = token;
        this.couponId = couponId;
    }

    @Override
    protected String apiURL() {
        return "/get_coupon_ticket";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("coupon_id", couponId);

        return params;
    }
}
