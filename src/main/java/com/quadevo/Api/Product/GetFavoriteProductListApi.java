/*
 * Requests one page of the user's favourites from "/get_favorite_list". startPos and count go out
 * as start and count, and type is fixed at 0 to match FavoriteProductApi.
 */
package com.quadevo.Api.Product;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetFavoriteProductListApi extends Api {
    protected String apiURL() {
        return "/get_favorite_list";
    }

    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", this.token);
        jsonObject.put("type", 0);
        jsonObject.put("start", this.startPos);
        jsonObject.put("count", this.count);
        return jsonObject;
    }

    private String token;
    private int startPos;
    private int count;
    /**
     * Paging values are stored as given, with no range check on start or count.
     */
    public GetFavoriteProductListApi(String token,int startPos,int count){
        this.token = token;
        this.startPos = startPos;
        this.count = count;
    }
}
