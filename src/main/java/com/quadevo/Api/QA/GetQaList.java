/*
 * Requests a page of questions from "/get_aa_list", filtered by keyword and type. When no user is
 * given the token is empty. Every field is sent as given, with no defaults or omissions.
 */
package com.quadevo.Api.QA;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;

public class GetQaList extends Api {

    /**
     * Codes for type. The constructor accepts any int without checking it against them.
     */
    public static final int AllID = 0;
    public static final int GoodID = 1;
    public static final int MyID = 2;

    /**
     * The token is copied once here, so a later token change on the User does not reach this
     * request.
     */
    public GetQaList(User u, String keyword ,int type, int start, int count) {
        this.token = u != null ? u.getToken() : "";
        this.keyword = keyword;
        this.type = type;
        this.start = start;
        this.count = count;
    }

    protected String apiURL() {
        return "/get_aa_list";
    }

    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("keyword", this.keyword);
        jsonObject.put("type", this.type);
        jsonObject.put("start", this.start);
        jsonObject.put("count", this.count);
        return jsonObject;
    }

    private String token;
    private String keyword;
    private int type;
    private int start;
    private int count;
}
