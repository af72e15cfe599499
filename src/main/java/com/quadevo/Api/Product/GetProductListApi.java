/*
 * Builds a product search request for "/get_search_list". The short constructor leaves the parts
 * type at 99 and the sort at DEFAULT, so getJSONObject omits both fields. The long constructor
 * lets callers set them, and those same two values still mean "omit". SearchType holds the codes
 * for type, and SortType holds the codes for sort_type.
 */
package com.quadevo.Api.Product;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.zhy.http.okhttp.callback.Callback;

public class GetProductListApi extends Api{
    protected String apiURL() {
        return "/get_search_list";
    }

    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type",this.type);
        jsonObject.put("keyword",this.keywords);
        jsonObject.put("start",this.startPos);
        jsonObject.put("count",this.count);
        // The boolean is sent as an int, 1 for true and 0 for false.
        jsonObject.put("is_taopei",isTaoPei ? 1 : 0);
        // 99 is the "not set" marker taken from the field default. Any other value, including 0,
        // is sent as yuanchang_type.
        if(productPartsType != 99) {
            jsonObject.put("yuanchang_type", productPartsType);
        }
        // sort_type is omitted for DEFAULT (0). PRICE_ASC therefore sends 1 and PRICE_DESC sends
        // 2.
        if(sortType != SortType.DEFAULT){
            jsonObject.put("sort_type",sortType);
        }
        return jsonObject;
    }

    private int type;
    private String keywords;
    private int startPos;
    private int count;
    private boolean isTaoPei;
    private int productPartsType = 99;
    private int sortType = SortType.DEFAULT;

    public GetProductListApi(int type, String keywords, int startPos, int count, Callback callback){
        this.type = type;
        this.keywords = keywords;
        this.startPos = startPos;
        this.count = count;
        this.callback = callback;
        this.isTaoPei  =false;
    }

    /**
     * Passing false, 99 and SortType.DEFAULT here gives the same body as the short constructor.
     */
    public GetProductListApi(int type, String keywords, int startPos, int count, boolean isTaoPei, int productPartsType, int sortType, Callback callback){
        this.type = type;
        this.keywords = keywords;
        this.startPos = startPos;
        this.count = count;
        this.callback = callback;
        this.isTaoPei = isTaoPei;
        this.productPartsType = productPartsType;
        this.sortType = sortType;
    }

    public static class SearchType{
        public static final int BY_KEYWORDS = 1;
        public static final int BY_TAG = 2;
        public static final int ALL_PRODUCTS = 3;
        public static final int BY_COUPON = 4;
        public static final int BY_WORKER = 5;
        public static final int BY_STORE = 6;
    }

    public static class SortType{
        public static final int DEFAULT = 0;
        public static final int PRICE_ASC = 1;
        public static final int PRICE_DESC = 2;
    }
}
