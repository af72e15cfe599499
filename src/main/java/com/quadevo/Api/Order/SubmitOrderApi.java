/*
 * Submits a single-product order by reading everything from an Order model. Only the reference is
 * kept at construction, and its getters run when getJSONObject builds the body, so changes made to
 * the order before then are included.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.Order;

public class SubmitOrderApi extends Api {

    private String token;
    private Order order;

    public SubmitOrderApi(String token,
                           Order order) {

        this.token = token;
        this.order = order;
    }

    @Override
    protected String apiURL() {
        return "/submit_order";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        // Product and SKU must be non-null, and so must the store or contact that the order type
        // selects, since each is dereferenced directly.
        params.put("prod_id", order.getProduct().getId());
        params.put("sku_id", order.getSKU().getId());

        params.put("num", order.getSKUNumber());
        params.put("prod_price", order.getOrderProductPrice());
        params.put("freight_price", order.getOrderFreightPrice());
        params.put("hour_price", order.getOrderHourPrice());
        params.put("total_price", order.getOrderPrice());

        params.put("remarks", order.getRemark());

        // With no coupon the body carries -1, the same value CalculateOrderApi's second
        // constructor sends.
        if (order.getCoupon() == null) {
            params.put("coupon", -1);
        } else {
            params.put("coupon", order.getCoupon().getCouponGetId());
        }

        params.put("order_type", order.getOrderType());

        // Type 1 sends store_id; every other type, including 0, sends address_id from the contact.
        if (order.getOrderType() == 1) {
            params.put("store_id", order.getStore().getId());
        } else {
            params.put("address_id", order.getContact().getId());
        }

        return params;
    }
}
