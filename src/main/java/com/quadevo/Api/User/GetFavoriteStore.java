/*
 * Builds a paged request to /get_favorite_list. It sends the token with a fixed type of 1 and the
 * start and count window.
 */
package com.quadevo.Api.User;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;

public class GetFavoriteStore extends Api {
    private String token;
    private int start;
    private int count;

    public GetFavoriteStore(User user, int start, int count) {
        // Only the token is kept from the User, and it is read once here, so a null user throws
        // NullPointerException in the constructor.
        this.token = user.getToken();
        this.start = start;
        this.count = count;
    }

    @Override
    protected String apiURL() {
        return "/get_favorite_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("type", 1);
        jsonObject.put("start", this.start);
        jsonObject.put("count", this.count);
        return jsonObject;
    }
}
