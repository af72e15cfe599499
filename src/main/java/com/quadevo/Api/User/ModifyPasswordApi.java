/*
 * Builds the /modify_pwd request for a signed-in user. It sends the token, the current password
 * under user_ori_pwd and the new password under user_now_pwd, and keeps the Callback in the
 * inherited field.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.zhy.http.okhttp.callback.Callback;

public class ModifyPasswordApi extends Api {
    private String token;
    private String oldPassword;
    private String newPassword;

    public ModifyPasswordApi(String token, String oldPassword, String newPassword, Callback callback) {
        this.token = token;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.callback = callback;
    }

    @Override
    protected String apiURL() {
        return "/modify_pwd";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        // Both passwords are put as given. No null or empty check is made here.
        jsonObject.put("user_ori_pwd", this.oldPassword);
        jsonObject.put("user_now_pwd", this.newPassword);
        return jsonObject;
    }
}
