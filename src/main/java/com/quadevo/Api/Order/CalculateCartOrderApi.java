/*
 * Asks the server to price an order built from cart items, optionally with a delivery address and
 * a claimed coupon. A value of -99 in either int field means not chosen, and getJSONObject leaves
 * that key out.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

import java.util.ArrayList;

public class CalculateCartOrderApi extends Api {

    private String token;
    /**
     * A raw list passed through unchanged; fastjson writes it as a JSON array under cart_ids.
     */
    private ArrayList cartIds = null;
    private int addressId = -99,
            couponGetId = -99;

    public CalculateCartOrderApi(String token,
                                 ArrayList cartIds,
                                 int addressId,
                                 int couponGetId) {

        this.token = token;
        this.cartIds = cartIds;
        this.addressId = addressId;
        this.couponGetId = couponGetId;
    }

    @Override
    protected String apiURL() {
        return "/get_cart_order_info";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("cart_ids", cartIds);

        // -99 is the only value left out; -1 or any other number is sent as given.
        if (couponGetId != -99) {
            params.put("coupon", couponGetId);
        }

        if (addressId != -99) {
            params.put("address_id", addressId);
        }

        return params;
    }
}
