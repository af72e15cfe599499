/*
 * Requests several coupons at once by their ids, sending the token plus the ids as a JSON array
 * under ids.
 */
package com.quadevo.Api.Coupon;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

import java.util.ArrayList;
import java.util.List;

public class GetCouponListByIds extends Api {
    private String token;
    private List<String> ids = new ArrayList<>();

    public GetCouponListByIds(String token, List<String> ids) {
        this.token = token;
        // The list must be non-null, because getJSONObject loops over it directly; it replaces the
        // empty default list.
        this.ids = ids;
    }

    @Override
    protected String apiURL() {
        return "/get_coupon_list_by_ids";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);

        JSONArray orderJSONArray = new JSONArray();
        // Copies the ids in list order into a fastjson array; an empty list sends an empty array.
        for ( String orderId : ids) {
            orderJSONArray.add(orderId);
        }

        params.put("ids", orderJSONArray);

        return params;
    }
}
