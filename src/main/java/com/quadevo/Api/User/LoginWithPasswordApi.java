/*
 * Builds a password login request for /login, the same path LoginWithSmsCodeApi uses, and keeps
 * the Callback in the inherited field.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.zhy.http.okhttp.callback.Callback;

public class LoginWithPasswordApi extends Api {
    private String tel;
    private String password;

    public LoginWithPasswordApi(String tel, String password ,Callback callback) {
        this.tel = tel;
        this.password = password;
        this.callback = callback;
    }

    @Override
    protected String apiURL() {
        return "/login";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject =new JSONObject();
        jsonObject.put("usertel", this.tel);
        // Type 1 is what sets this body apart from the SMS login body. The password travels under
        // the same code key that carries the SMS code there.
        jsonObject.put("type", 1);
        jsonObject.put("code", this.password);
        return jsonObject;
    }
}
