/*
 * Builds the request for the cart list tied to a token, posting only that token to
 * /get_self_cart_list.
 */
package com.quadevo.Api.ShoppingCart;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetShoppingCartListApi extends Api {
    private String token;

    public GetShoppingCartListApi(String token) {
        super();
        // The token is stored unchanged, and a null token is not replaced by "".
        this.token = token;
    }

    @Override
    protected String apiURL() {
        return "/get_self_cart_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);

        return jsonObject;
    }
}
