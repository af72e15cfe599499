/*
 * Requests "/get_vest_user_list" with the token and a fixed page of start 0 and count 99. The
 * constructor takes only the user, so callers cannot change the page.
 */
package com.quadevo.Api.QA;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;

public class GetQaMaskList extends Api {

    public GetQaMaskList(User u) {
        this.token = u != null ? u.getToken() : "";
    }

    protected String apiURL() {
        return "/get_vest_user_list";
    }

    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        // Paging is hard-coded, so one request returns at most what the server gives for 99
        // entries from the start.
        jsonObject.put("start", 0);
        jsonObject.put("count", 99);
        return jsonObject;
    }

    private String token;
}
