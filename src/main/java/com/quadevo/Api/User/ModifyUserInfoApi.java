/*
 * Builds the /modify_user request that changes the user's name and, when given, the avatar and
 * invitation code. The two constructors differ only in whether invitationCode is set. The
 * four-argument form leaves it null.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.zhy.http.okhttp.callback.Callback;

public class ModifyUserInfoApi extends Api {
    private String token;
    private String newName;
    private String newAvatar;
    private String invitationCode;

    public ModifyUserInfoApi(String token, String newName, String newAvatar, Callback callback) {
        this.token = token;
        this.newName = newName;
        this.newAvatar = newAvatar;
        this.callback = callback;
    }

    public ModifyUserInfoApi(String token, String name, String newAvatar, String invitationCode, Callback callback) {
        this.token = token;
        this.newName = name;
        this.newAvatar = newAvatar;
        this.invitationCode = invitationCode;
        this.callback = callback;
    }

    @Override
    protected String apiURL() {
        return "/modify_user";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("user_name", this.newName);
        // The avatar key is added only for a non-empty value, so null or an empty string leaves
        // user_img out of the body. user_name above is always put, even when it is null.
        if (this.newAvatar != null && !this.newAvatar.isEmpty()) {
            jsonObject.put("user_img", this.newAvatar);
        }
        // The same rule applies to the invitation code, so the four-argument constructor never
        // sends invate_code.
        if (this.invitationCode != null && !this.invitationCode.isEmpty()) {
            jsonObject.put("invate_code", this.invitationCode);
        }
        return jsonObject;
    }
}
