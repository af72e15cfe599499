/*
 * Builds a cart request that removes one cart item by posting token and cart_id to /modify_cart
 * with op_type 2.
 */
package com.quadevo.Api.ShoppingCart;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class DeleteCartItemApi extends Api {
    private String token;
    private int cartItemId;

    public DeleteCartItemApi(String token, int cartItemId) {
        super();
        this.token = token;
        this.cartItemId = cartItemId;
    }

    @Override
    protected String apiURL() {
        return "/modify_cart";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        // op_type 2 is what separates this from ModifyCartItemApi, which uses the same path with
        // op_type 1.
        jsonObject.put("op_type", 2);
        jsonObject.put("cart_id", this.cartItemId);

        return jsonObject;
    }
}
