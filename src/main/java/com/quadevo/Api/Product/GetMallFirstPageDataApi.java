/*
 * Requests "/get_first_page" with only the user's token. The callback is stored in the field
 * inherited from Api.
 */
package com.quadevo.Api.Product;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;
import com.zhy.http.okhttp.callback.Callback;

public class GetMallFirstPageDataApi extends Api {
    private String token;
    public GetMallFirstPageDataApi(User user, Callback callback){
        // A null user sends an empty token instead of throwing.
        this.token = user != null ? user.getToken() : "";
        this.callback = callback;
    }

    protected String apiURL() {
        return "/get_first_page";
    }

    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",this.token);
        return jsonObject;
    }
}
