/*
 * Builds an add-to-cart request for a catalogue product. It sends the product id, SKU id and
 * quantity with prod_type "0", to the same path used for found items.
 */
package com.quadevo.Api.ShoppingCart;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.Product;
import com.quadevo.Models.ProductSKU;

public class AddNormalProductToShoppingCartApi extends Api {
    private String token;
    private Product product;
    private ProductSKU SKU;
    private int SKUNumber;

    public AddNormalProductToShoppingCartApi(String token,Product product, ProductSKU SKU, int SKUNumber) {
        super();
        this.token = token;
        this.product = product;
        this.SKU = SKU;
        this.SKUNumber = SKUNumber;
    }

    @Override
    protected String apiURL() {
        return "/add_prod_to_cart";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        // product and SKU are first read here, so a null one throws NullPointerException when the
        // body is built, not in the constructor.
        jsonObject.put("prod_id", this.product.getId());
        jsonObject.put("sku_id", this.SKU.getId());
        jsonObject.put("prod_nums", this.SKUNumber);
        jsonObject.put("prod_type", "0"); // 0 代表服务类，1 代表找货类

        return jsonObject;
    }
}
