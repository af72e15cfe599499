/*
 * Builds the hot search keyword request. The constructor stores a search type, a keyword and a
 * callback, and the two overrides give Api the path and the JSON body. The body always carries
 * type, and it carries keyword for every type except 2 (TYPE_RECOMMEND).
 */
package com.quadevo.Api.Search;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 获取热门搜索关键词
 */
public class GetSearchHotKeywordsApi extends Api {
    /**
     * 搜索的类型
     */
    public static final int TYPE_PRODUCT = 0;
    public static final int TYPE_STORE = 1;
    public static final int TYPE_RECOMMEND = 2;
    public static final int TYPE_PARTS = 3;
    public static final int TYPE_SERVICE = 4;
    public static final int TYPE_TAOPEI = 5;

    private int type;
    private String keywords;

    public GetSearchHotKeywordsApi(int type, String keywords, Callback callback){
        super();
        this.type = type;
        // A null keyword becomes "", so a non-recommend request always sends a keyword string.
        this.keywords = keywords == null ? "" : keywords;
        this.callback = callback;
    }

    @Override
    protected String apiURL() {
        return "/get_hot_search";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        // 除了当type为2时的时候，其他时候都有搜索关键词传出
        if (type != 2) {
            jsonObject.put("keyword", keywords);
        }
        return jsonObject;
    }
}
