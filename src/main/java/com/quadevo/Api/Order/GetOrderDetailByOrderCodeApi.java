/*
 * Looks up an order by its code string instead of its numeric id, posting the token and code to
 * the search_servcie_code_list endpoint.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetOrderDetailByOrderCodeApi extends Api {

    private String token;
    private String orderCode;

    public GetOrderDetailByOrderCodeApi(String token,
                                        String orderCode) {

        this.token = token;
        this.orderCode = orderCode;
    }

    @Override
    protected String apiURL() {
        return "/search_servcie_code_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("order_code", orderCode);

        return params;
    }
}
