/*
 * Builds a request to /invite_friend that sends the friend's phone number together with the
 * inviter's token. The number goes under user_tel, the same key GetDriverInfoByTel uses.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class InviteFriendApi extends Api {
    private String token;
    private String friendTel;

    public InviteFriendApi(String token, String friendTel) {
        this.token = token;
        this.friendTel = friendTel;
    }

    @Override
    protected String apiURL() {
        return "/invite_friend";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("user_tel", this.friendTel);
        return jsonObject;
    }
}
