/*
 * Sends a favourite or unfavourite action for one product to "/get_favorite". The relation type is
 * fixed at 0, and the action value is passed through as given.
 */
package com.quadevo.Api.Product;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class FavoriteProductApi extends Api{
    protected String apiURL() {
        return "/get_favorite";
    }

    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",this.token);
        // type is hard-coded to 0, the same value GetFavoriteProductListApi sends.
        jsonObject.put("type",0);
        jsonObject.put("relation_id",this.productId);
        jsonObject.put("action",this.action);
        return jsonObject;
    }

    private String token;
    private int productId;
    private int action;

    /**
     * Values for action. The constructor does not check them, so any int reaches the server.
     */
    public static final int ACTION_FAVORITE = 1;
    public static final int ACTION_UNFAVORITE = 0;

    public FavoriteProductApi(String token, int productId,int action){
        this.token = token;
        this.productId = productId;
        this.action = action;
    }
}
