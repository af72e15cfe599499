/*
 * Asks which payment types apply to a product, sending the user's token and the product id under
 * prod_id.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetUserPayTypeApi extends Api {

    private String token;
    private int prodId;

    public GetUserPayTypeApi(String token, int prodId) {
        this.token = token;
        this.prodId = prodId;
    }

    @Override
    protected String apiURL() {
        return "/get_user_pay_type";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("prod_id", prodId);

        return params;
    }
}
