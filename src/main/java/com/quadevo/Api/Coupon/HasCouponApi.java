/*
 * Queries the can_get_coupon endpoint with an empty body: no token or other parameter is sent.
 */
package com.quadevo.Api.Coupon;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class HasCouponApi extends Api {
    @Override
    protected String apiURL() {
        return "/can_get_coupon";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();

        return params;
    }
}
