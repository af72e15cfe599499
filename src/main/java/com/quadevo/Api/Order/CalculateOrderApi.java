/*
 * Prices a single-product order before it is submitted. The three constructors set progressively
 * more. The shortest sends only product, SKU and quantity. The second also sets an order type with
 * its address or store, plus a coupon of -1. The third takes an explicit coupon id. getJSONObject
 * adds coupon and order_type only when they differ from the -99 marker, then adds the address or
 * store details that match the order type.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.Store;
import com.quadevo.Models.UserContact;

public class CalculateOrderApi extends Api {

    private String token;
    private int productId,
            SKUId,
            number;

    /**
     * -99 keeps the coupon key out of the body, unlike -1, which is sent.
     */
    private int couponGetId = -99;
    private UserContact address;
    private Store store;
    /**
     * 0 pairs with a UserContact address and 1 with a Store; -99 leaves order_type out.
     */
    private int orderType = -99;

    public CalculateOrderApi(String token,
                             int productId,
                             int SKUId,
                             int number) {

        this.token = token;
        this.productId = productId;
        this.SKUId = SKUId;
        this.number = number;
    }

    public CalculateOrderApi(String token,
                             int productId,
                             int SKUId,
                             int number,
                             int orderType,
                             Object orderTypeObject) {

        this.token = token;
        this.productId = productId;
        this.SKUId = SKUId;
        this.number = number;
        this.orderType = orderType;

        // Sends coupon -1 instead of leaving the key out, which is what the first constructor does
        // by keeping -99.
        couponGetId = -1;

        // 地址、门店
        if (orderTypeObject != null) {
            // The object must match the type: for example, a Store passed with type 0 throws
            // ClassCastException here. For any other type nothing is stored, and only order_type
            // is sent.
            if (orderType == 0) {
                address = (UserContact) orderTypeObject;

            } else if (orderType == 1) {
                store = (Store) orderTypeObject;
            }
        }
    }

    public CalculateOrderApi(String token,
                             int productId,
                             int SKUId,
                             int number,
                             int orderType,
                             Object orderTypeObject,
                             int couponGetId) {

        this.token = token;
        this.productId = productId;
        this.SKUId = SKUId;
        this.number = number;
        this.orderType = orderType;

        this.couponGetId = couponGetId;

        // 地址、门店
        if (orderTypeObject != null) {
            if (orderType == 0) {
                address = (UserContact) orderTypeObject;

            } else if (orderType == 1) {
                store = (Store) orderTypeObject;
            }
        }
    }

    @Override
    protected String apiURL() {
        return "/get_order_info";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("prod_id", productId);
        params.put("sku_id", SKUId);
        params.put("num", number);

        if (couponGetId != -99) {
            params.put("coupon", couponGetId);
        }

        if (orderType != -99) {
            params.put("order_type", orderType);
        }

        // Example: type 1 with a store sends store_id and store_title, type 0 with an address
        // sends address_id, and a null object sends neither.
        if (orderType == 0 && address != null) {
            params.put("address_id", address.getId());

        } else if (orderType == 1 && store != null) {
            params.put("store_id", store.getId());
            params.put("store_title", store.getTitle());
        }

        return params;
    }
}
