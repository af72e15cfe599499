/*
 * Builds a request to "/refuse_to_pay" that names one order by its integer id, alongside the
 * session token.
 */
package com.quadevo.Api.WYPay;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class RefuseWuYouPayApi extends Api {

    private String token;
    private int orderId;

    public RefuseWuYouPayApi(String token, int orderId) {
        this.token = token;
        this.orderId = orderId;
    }

    @Override
    protected String apiURL() {
        return "/refuse_to_pay";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        // orderId is sent as a JSON number under "order_id".
        jsonObject.put("order_id", orderId);
        return jsonObject;
    }

}
