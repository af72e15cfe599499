/*
 * Fetches one product's details from "/get_prod_info" by product id and token. The constructor
 * stores the callback in the inherited Api field.
 */
package com.quadevo.Api.Product;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;
import com.zhy.http.okhttp.callback.Callback;

public class GetProductDetailApi extends Api {
    protected String apiURL() {
        return "/get_prod_info";
    }

    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",this.token);
        jsonObject.put("prod_id",this.productId);
        return jsonObject;
    }

    private String token;
    private int productId;

    public GetProductDetailApi(User user,int productId, Callback callback) {
        // A null user yields an empty token, so the request is still built without a logged-in
        // user.
        this.token = user != null ? user.getToken() : "";
        this.productId = productId;
        this.callback = callback;
    }

}
