/*
 * Builds the request for the cart count tied to a token, sending only that token to
 * /get_cart_count.
 */
package com.quadevo.Api.ShoppingCart;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetShoppingCartCountApi extends Api {
    private String token;

    public GetShoppingCartCountApi(String token) {
        super();
        this.token = token;
    }

    @Override
    protected String apiURL() {
        return "/get_cart_count";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // The token is sent as given, with no null check.
        jsonObject.put("token", token);

        return jsonObject;
    }
}
