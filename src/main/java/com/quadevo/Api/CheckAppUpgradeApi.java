/*
 * Upgrade check: posts an empty JSON object, with no token, to its path.
 */
package com.quadevo.Api;

import com.alibaba.fastjson.JSONObject;

public class CheckAppUpgradeApi extends Api {

    @Override
    protected String apiURL() {
        return "/check_app_upgrade";
    }

    @Override
    protected JSONObject getJSONObject() {
        return new JSONObject();
    }
}
