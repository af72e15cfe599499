/*
 * Posts a new question's title and content to "/submit_ask_info" with the user's token, or with an
 * empty token when the user is null.
 */
package com.quadevo.Api.QA;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;

public class QaCommitQuestion extends Api {

    public QaCommitQuestion(User u, String title, String content) {
        this.token = u != null ? u.getToken() : "";
        this.title  =title;
        this.content  =content;
    }

    protected String apiURL() {
        return "/submit_ask_info";
    }

    /**
     * All three fields are put in every time. Nothing here checks for an empty title or content.
     */
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",this.token);
        jsonObject.put("title",this.title);
        jsonObject.put("content",this.content);
        return jsonObject;
    }

    private String token;
    private String title;
    private String content;
}
