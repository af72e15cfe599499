/*
 * Submits an order made from cart items, with a client-side total and remarks. It follows
 * CalculateCartOrderApi: -99 in addressId or couponGetId leaves that key out. Cart ids, total
 * price and remarks are always sent.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

import java.util.ArrayList;

public class SubmitCartOrderApi extends Api {

    private String token, remarks;
    private ArrayList cartIds = null;
    private int addressId = -99,
            couponGetId = -99;
    /**
     * Sent as a float under total_price, exactly as passed in and not recomputed here.
     */
    private float totalPrice = 0.0f;

    public SubmitCartOrderApi(String token,
                              ArrayList cartIds,
                              int addressId,
                              int couponGetId,
                              float totalPrice,
                              String remarks) {

        this.token = token;
        this.cartIds = cartIds;
        this.addressId = addressId;
        this.couponGetId = couponGetId;
        this.totalPrice = totalPrice;
        this.remarks = remarks;
    }

    @Override
    protected String apiURL() {
        return "/submit_cart_order";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("cart_ids", cartIds);

        params.put("total_price", totalPrice);
        params.put("remarks", remarks);

        // Only the exact value -99 is dropped; for example, -1 is sent as coupon -1.
        if (couponGetId != -99) {
            params.put("coupon", couponGetId);
        }

        if (addressId != -99) {
            params.put("address_id", addressId);
        }

        return params;
    }
}
