/*
 * Confirms a batch of unchecked orders in one request, sending the token and the order ids as a
 * JSON array under order_list.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

import java.util.ArrayList;
import java.util.List;

public class ConfirmUncheckOrdersApi extends Api {
    private String token;
    private List<String> orders = new ArrayList<>();

    public ConfirmUncheckOrdersApi(String token, List<String> orders) {
        this.token = token;
        // The list must not be null, since getJSONObject loops over it without a check.
        this.orders = orders;
    }

    @Override
    protected String apiURL() {
        return "/check_uncheck_order";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);

        JSONArray orderJSONArray = new JSONArray();
        // Order ids keep their list order; an empty list sends an empty array.
        for ( String orderId : orders) {
            orderJSONArray.add(orderId);
        }

        params.put("order_list", orderJSONArray);

        return params;
    }
}
