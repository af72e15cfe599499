/*
 * Adds a new user entry at "/add_vest_user" from a display name and an image value, sent together
 * with the caller's token.
 */
package com.quadevo.Api.QA;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;

public class QaNewMask extends Api {

    /**
     * The User is used only for its token, and a null one gives an empty token.
     */
    public QaNewMask(User u, String userName, String userImg) {
        this.token = u != null ? u.getToken() : "";
        this.userName = userName;
        this.userImg  =userImg;
    }

    protected String apiURL() {
        return "/add_vest_user";
    }

    /**
     * Name and image are sent unchanged, with no check for null or empty values.
     */
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("user_name", this.userName);
        jsonObject.put("user_img", this.userImg);
        return jsonObject;
    }

    private String token;
    private String userName;
    private String userImg;
}
