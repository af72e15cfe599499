/*
 * Sends a like to "/submit_aa_prise", identified by ask_id and to_id, with the user's token or an
 * empty one for a null user.
 */
package com.quadevo.Api.QA;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;

public class QaLikeAnswer extends Api {

    public QaLikeAnswer(User u, long ask_id, long to_id) {
        this.token = u != null ? u.getToken() : "";
        this.askID = ask_id;
        this.toID  =to_id;
    }

    protected String apiURL() {
        return "/submit_aa_prise";
    }

    /**
     * Both ids are sent as given, with no check for zero or negative values.
     */
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("ask_id", this.askID);
        jsonObject.put("to_id", this.toID);
        return jsonObject;
    }

    private String token;
    private long askID;
    private long toID;
}
