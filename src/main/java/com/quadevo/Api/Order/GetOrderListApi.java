/*
 * Requests a page of the user's orders of one type, where start is the offset and count the page
 * size; all four values are sent unchanged.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetOrderListApi extends Api {

    private String token;
    private int type,
            start,
            count;

    public GetOrderListApi(String token,
                           int type,
                           int start,
                           int count) {

        this.token = token;
        this.type = type;
        this.start = start;
        this.count = count;
    }

    @Override
    protected String apiURL() {
        return "/get_order_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("type", type);
        params.put("start", start);
        params.put("count", count);

        return params;
    }
}
