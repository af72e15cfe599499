/*
 * Builds the request for the coupon list, either across all coupons or filtered to one product,
 * with paging by start position and count. The constructor turns the user and product into a token
 * and an id. getJSONObject later turns those fields into the request body. The callback is stored
 * on a field that Api supplies, since this class does not declare it.
 */
package com.quadevo.Api.Coupon;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.Product;
import com.quadevo.Models.User;
import com.zhy.http.okhttp.callback.Callback;

public class GetCouponListApi extends Api {

    /**
     * Values for the type parameter; only BY_PRODUCT_ID adds a relation id to the request.
     */
    public static class QueryType {
        public static final int ALL_COUPONS = 1,
                BY_PRODUCT_ID = 2;
    }

    private String token;
    private int type,
            relationProductId,
            startPos,
            count;

    public GetCouponListApi(int type,
                            User user,
                            Product product,
                            int startPos,
                            int count,
                            Callback callback) {

        this.type = type;
        // A null user gives an empty token instead of failing here.
        token = user != null ? user.getToken() : "";
        // -1 marks a missing product. It is sent only when type is BY_PRODUCT_ID, so with
        // ALL_COUPONS a null product changes nothing in the body.
        relationProductId = product != null ? product.getId() : -1;
        this.startPos = startPos;
        this.count = count;
        this.callback = callback;
    }

    @Override
    protected String apiURL() {
        return "/get_coupon_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("type", type);
        params.put("start", startPos);
        params.put("count", count);

        // For example, type 2 with product id 15 sends relation_id 15, while type 1 leaves the key
        // out entirely.
        if (type == QueryType.BY_PRODUCT_ID) {
            params.put("relation_id", relationProductId);
        }

        return params;
    }
}
