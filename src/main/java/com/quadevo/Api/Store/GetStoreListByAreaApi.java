/*
 * Builds a paged store search by area. It posts token, coordinates, area_id, sort type, keyword
 * and page window to /get_store_list. GetStoreListByLocApi posts to the same path with only the
 * token and coordinates.
 */
package com.quadevo.Api.Store;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;

public class GetStoreListByAreaApi extends Api {
    private String token;
    private double longitude;
    private double latitude;
    private long area;
    private long sortType;
    private String keyword;
    private int start;
    private int count;

    /**
     * 获取根据地区查询的店铺信息
     * @param currentUser User对象
     * @param longitude 经度
     * @param latitude 纬度
     * @param area 地区
     * @param sortType 排序规则
     * @param keyword 关键词
     * @param start 查询起始数
     * @param count 每次查询的总数
     */
    public GetStoreListByAreaApi(User currentUser, double longitude, double latitude, long area,
                                 long sortType, String keyword, int start, int count) {
        super();
        // A null user gives the token "". The other arguments, keyword included, are stored
        // unchanged.
        this.token = currentUser != null ? currentUser.getToken() : "";
        this.longitude = longitude;
        this.latitude = latitude;
        this.area = area;
        this.sortType = sortType;
        this.keyword = keyword;
        this.start = start;
        this.count = count;
    }

    @Override
    protected String apiURL() {
        return "/get_store_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("lo", longitude);
        jsonObject.put("la", latitude);
        jsonObject.put("area_id", area);
        // sortType is sent under the key type, and area under area_id.
        jsonObject.put("type", sortType);
        jsonObject.put("keyword", keyword);
        // The window is start plus count, so start 0 with count 10 asks for the first ten stores.
        jsonObject.put("start", start);
        jsonObject.put("count", count);

        return jsonObject;
    }
}
