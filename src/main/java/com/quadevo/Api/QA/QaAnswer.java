/*
 * Submits an answer to "/submit_answer_info" for the question ask_id, addressed to to_id. It can
 * optionally post under the vest_id identity.
 */
package com.quadevo.Api.QA;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;

public class QaAnswer extends Api {

    /**
     * Arguments arrive as ask_id, to_id, content, vest_id but are stored in a different order. A
     * null user gives an empty token.
     */
    public QaAnswer(User u, long ask_id, long to_id, String content, long vest_id) {
        this.token = u != null ? u.getToken() : "";
        this.content  =content;
        this.askID = ask_id;
        this.toID = to_id;
        this.vestID  =vest_id;
    }

    protected String apiURL() {
        return "/submit_answer_info";
    }

    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("ask_id", this.askID);
        jsonObject.put("to_id", this.toID);
        jsonObject.put("content", this.content);
        // vest_id is sent for 0 and above, while a negative value such as -1 leaves it out of the
        // body.
        if (this.vestID >= 0) {
            jsonObject.put("vest_id", this.vestID);
        }
        return jsonObject;
    }

    private String token;
    private String content;
    private long askID;
    private long toID;
    private long vestID;
}
