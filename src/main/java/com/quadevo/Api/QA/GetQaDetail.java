/*
 * Requests "/get_aa_info" for one question by ask_id, paged with start and count. A null user
 * sends an empty token.
 */
package com.quadevo.Api.QA;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;

public class GetQaDetail extends Api {

    /**
     * The long id goes out as ask_id. start and count are sent unchanged with no range check.
     */
    public GetQaDetail(User u, long id, int start, int count) {
        this.token = u != null ? u.getToken() : "";
        this.id = id;
        this.start = start;
        this.count  =count;
    }

    protected String apiURL() {
        return "/get_aa_info";
    }

    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",this.token);
        jsonObject.put("ask_id",this.id);
        jsonObject.put("start",this.start);
        jsonObject.put("count",this.count);
        return jsonObject;
    }

    private String token;
    private long id;
    private int start;
    private int count;
}
