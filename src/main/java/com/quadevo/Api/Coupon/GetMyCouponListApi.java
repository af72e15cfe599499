/*
 * Requests a page of the user's own coupons filtered by a state code, sending token, state, start
 * offset and count. Fields are set once in the constructor and read only when the body is built.
 */
package com.quadevo.Api.Coupon;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetMyCouponListApi extends Api {

    private String token;
    private int couponState,
            start,
            count;

    public GetMyCouponListApi(String token,
                              int couponState,
                              int start,
                              int count) {

        this.token = token;
        this.couponState = couponState;
        this.start = start;
        this.count = count;
    }

    @Override
    protected String apiURL() {
        return "/get_self_coupon_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        // The coupon state goes out under the key in_type.
        params.put("in_type", couponState);
        params.put("start", start);
        params.put("count", count);

        return params;
    }
}
