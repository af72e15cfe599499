/*
 * Builds a paged order-list request. The constructor stores token, type, start and count, and
 * getJSONObject copies all four unchanged into the JSON body for the "/get_wuyou_order_list" path.
 */
package com.quadevo.Api.WYPay;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetWYOrderListApi extends Api {

    private String token;
    private int type;
    private int start;
    private int count;

    public GetWYOrderListApi(String token, int type, int start, int count) {
        this.token = token;
        this.type = type;
        this.start = start;
        this.count = count;
    }

    @Override
    protected String apiURL() {
        return "/get_wuyou_order_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        // The ints go in as JSON numbers with no range check, so the server gets whatever start
        // and count the caller passed.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("type", type);
        jsonObject.put("start", start);
        jsonObject.put("count", count);
        return jsonObject;
    }

}
