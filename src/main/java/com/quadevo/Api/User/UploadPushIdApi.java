/*
 * Builds the /upload_push_id request that registers a push id for the token's user, and sends a
 * fixed type with it.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class UploadPushIdApi extends Api {
    private String token;
    private String pushId;

    public UploadPushIdApi(String token, String pushId) {
        this.token = token;
        this.pushId = pushId;
    }

    @Override
    protected String apiURL() {
        return "/upload_push_id";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("push_id", this.pushId);
        // The type is always 5, and no constructor argument changes it.
        jsonObject.put("type", 5);
        return jsonObject;
    }
}
