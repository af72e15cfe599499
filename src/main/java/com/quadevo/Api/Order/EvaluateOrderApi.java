/*
 * Posts a review of an ordered product: text content, order and product ids, and three star
 * ratings for technician, service and store. The shorter constructor leaves all three ratings at
 * their default of 0. getJSONObject always sends every key, so a review without ratings still
 * carries star values of 0.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class EvaluateOrderApi extends Api {

    private String token;
    private String content;
    /**
     * The star fields start at 0 and only the seven-argument constructor changes them.
     */
    private int orderId,
            prodId,
            techStar = 0,
            serviceStar = 0,
            storeStar = 0;

    public EvaluateOrderApi(String token,
                            String content,
                            int orderId,
                            int productId) {

        this.token = token;
        this.content = content;
        this.orderId = orderId;
        prodId = productId;
    }

    public EvaluateOrderApi(String token,
                            String content,
                            int orderId,
                            int productId,
                            int techStar,
                            int serviceStar,
                            int storeStar
    ) {

        this.token = token;
        this.content = content;
        this.orderId = orderId;
        prodId = productId;
        this.techStar = techStar;
        this.serviceStar = serviceStar;
        this.storeStar = storeStar;
    }

    @Override
    protected String apiURL() {
        return "/add_discuss";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("content", content);
        params.put("order_id", orderId);
        params.put("prod_id", prodId);

        // Ratings are sent without range checks, so any int passes through as given.
        params.put("star_tech", techStar);
        params.put("star_service", serviceStar);
        params.put("star_store", storeStar);

        return params;
    }
}
