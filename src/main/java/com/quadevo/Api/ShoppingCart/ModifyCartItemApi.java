/*
 * Builds a cart update that sets one cart item's SKU and quantity, posting to /modify_cart with
 * op_type 1.
 */
package com.quadevo.Api.ShoppingCart;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class ModifyCartItemApi extends Api {
    private String token;
    private int cartItemId;
    private int skuId;
    private int skuNumber;

    /**
     * cartItemId picks the cart row. skuId and skuNumber go out as sku_id and prod_nums, and each
     * request sends both.
     */
    public ModifyCartItemApi(String token, int cartItemId, int skuId, int skuNumber) {
        super();
        this.token = token;
        this.cartItemId = cartItemId;
        this.skuId = skuId;
        this.skuNumber = skuNumber;
    }

    @Override
    protected String apiURL() {
        return "/modify_cart";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("op_type", 1);
        jsonObject.put("cart_id", this.cartItemId);
        jsonObject.put("sku_id", this.skuId);
        jsonObject.put("prod_nums", this.skuNumber);

        return jsonObject;
    }
}
