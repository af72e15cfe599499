/*
 * Parses each HTTP response body into a fastjson JSONObject and keeps it in a field, so subclasses
 * can later read code, msg and data through the accessors. A code of 101 posts an event that asks
 * for the login screen before the object is returned, and a code of 0 counts as success.
 */
package com.quadevo.Network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadevo.Event.Event;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 解析JSON响应的回调；响应码101时跳转登录页
 */

public abstract class JSONCallback extends Callback<JSONObject> {

    /**
     * This field stays null until parseNetworkResponse runs, so the code, message and data
     * accessors need parsing to have happened first.
     */
    private JSONObject responseJsonObject;

    @Override
    public JSONObject parseNetworkResponse(Response response, int id) throws IOException {
        responseJsonObject = JSON.parseObject(response.body().string());
        if (getResponseCode() == 101) {
            EventBus.getDefault().post(new Event.OpenActivityFromFragmentEvent("user/login"));
        }
        return responseJsonObject;
    }

    public int getResponseCode() {
        return responseJsonObject.getIntValue("code");
    }

    public String getResponseMessage() {
        return responseJsonObject.getString("msg");
    }

    public JSONObject getResponseData() {
        return responseJsonObject.getJSONObject("data");
    }

    public JSONObject getResponseJsonObject() {
        return responseJsonObject;
    }

    public boolean isSuccessful() {
        return getResponseCode() ==  0;
    }
}
