/*
 * Request base class: a subclass names a path and builds a JSON body, and excute sends both
 * through the shared NetworkManager.
 */
package com.quadevo.Api;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Const.Const;
import com.quadevo.Network.NetworkManager;
import com.zhy.http.okhttp.callback.Callback;

/**
 * Base of every request: POSTs getJSONObject() as JSON to Const.BASE_URL + apiURL().
 */
public abstract class Api {

    /**
     * The callback the no-argument excute passes on; it stays null unless a subclass assigns it.
     */
    protected Callback callback;

    public Api() {
    }

    protected abstract String apiURL();

    protected abstract JSONObject getJSONObject();

    public void excute() {
        excute(callback);
    }

    public void excute(Callback callback) {
        NetworkManager.sharedManager().JSON(Const.BASE_URL + apiURL(), getJSONObject().toJSONString(), callback);
    }
}
