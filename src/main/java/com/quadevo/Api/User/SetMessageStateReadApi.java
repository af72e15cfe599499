/*
 * Builds a /change_push_msg_state request that sets one push message to state 1. DeleteMessageApi
 * uses the same path with state 2.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.PushMessage;

public class SetMessageStateReadApi extends Api {
    private String token;
    private PushMessage message;

    public SetMessageStateReadApi(String token, PushMessage message) {
        this.token = token;
        this.message = message;
    }

    @Override
    protected String apiURL() {
        return "/change_push_msg_state";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        // message must be non-null when the body is built, or this line throws
        // NullPointerException.
        jsonObject.put("msg_id", this.message.getId());
        jsonObject.put("state", 1);
        return jsonObject;
    }
}
