/*
 * Builds an add-to-cart request for an item described by free text instead of catalogue ids. It
 * sends a name, model, quantity and note with prod_type "1", to the same path that
 * AddNormalProductToShoppingCartApi uses.
 */
package com.quadevo.Api.ShoppingCart;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class AddFindProductToShoppingCartApi extends Api {
    private String token;
    private int SKUNumber;
    private String productName;
    private String productModel;
    private String mark;

    /**
     * The parameter order differs from the field order, with the quantity fourth after name and
     * model. None of the values is null-checked.
     */
    public AddFindProductToShoppingCartApi(String token, String productName, String productModel, int SKUNumber, String mark) {
        super();
        this.token = token;
        this.SKUNumber = SKUNumber;
        this.productName = productName;
        this.productModel = productModel;
        this.mark = mark;
    }

    @Override
    protected String apiURL() {
        return "/add_prod_to_cart";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("prod_nums", this.SKUNumber);
        jsonObject.put("prod_type", "1"); // 0 代表服务类，1 代表找货类
        jsonObject.put("prod_title", this.productName);
        jsonObject.put("prod_sku_name", this.productModel);
        jsonObject.put("user_bak", this.mark);

        return jsonObject;
    }
}
