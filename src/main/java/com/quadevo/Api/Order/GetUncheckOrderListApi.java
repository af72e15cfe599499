/*
 * Fetches the list of unchecked orders for the holder of the token, which is the only value sent.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetUncheckOrderListApi extends Api {
    private String token;

    public GetUncheckOrderListApi(String token) {
        this.token = token;
    }

    @Override
    protected String apiURL() {
        return "/get_uncheck_order_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);

        return params;
    }
}
