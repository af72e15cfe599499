/*
 * Lets an admin place an order for a customer identified by phone number. The constructor reads
 * the admin's token and store id, the product id, and the SKU's id and product, freight and hour
 * prices into plain fields. getJSONObject therefore sends the values as they were at construction,
 * even if the models change later. The total is passed in separately and is not worked out from
 * the SKU prices.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.Product;
import com.quadevo.Models.ProductSKU;
import com.quadevo.Models.User;

public class SubmitOrderByAdminApi extends Api {

    private String token, userTel, remark;
    private int number,
            storeId,
            productId,
            productSKUId;
    private float prodPrice,
            freightPrice,
            hourPrice,
            totalPrice;

    /**
     * admin, product and SKU must be non-null, because each is dereferenced in this constructor.
     */
    public SubmitOrderByAdminApi(User admin,
                                 String userTel,
                                 Product product,
                                 ProductSKU SKU,
                                 int number,
                                 float totalPrice,
                                 String remark) {

        this.userTel = userTel;
        this.number = number;

        token = admin.getToken();
        storeId = admin.getStoreId();
        productId = product.getId();
        productSKUId = SKU.getId();
        prodPrice = SKU.getProdPrice();
        freightPrice = SKU.getFreightPrice();
        hourPrice = SKU.getHourPrice();
        this.totalPrice = totalPrice;
        this.remark = remark;
    }

    @Override
    protected String apiURL() {
        return "/submit_client_order";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);

        // The store id comes from the admin account, not from the product.
        params.put("user_tel", userTel);
        params.put("store_id", storeId);
        params.put("num", number);
        params.put("prod_id", productId);
        params.put("sku_id", productSKUId);
        params.put("prod_price", prodPrice);
        params.put("freight_price", freightPrice);
        params.put("hour_price", hourPrice);
        params.put("total_price", totalPrice);

        params.put("remarks", remark);

        return params;
    }
}
