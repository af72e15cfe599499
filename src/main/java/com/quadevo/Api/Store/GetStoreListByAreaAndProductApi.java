/*
 * Builds a paged store search filtered by area, keyword and one product. It posts the location,
 * sort type, page window and prod_id to /get_store_list_by_prod_id. Its body is the body of
 * GetStoreListByAreaApi plus prod_id, sent to its own path.
 */
package com.quadevo.Api.Store;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.User;

public class GetStoreListByAreaAndProductApi extends Api {
    private String token;
    private double longitude;
    private double latitude;
    private long area;
    private long sortType;
    private String keyword;
    private int start;
    private int count;
    private int prodId;

    /**
     * 获取根据地区和产品查询的店铺信息
     * @param currentUser User对象
     * @param longitude 经度
     * @param latitude 纬度
     * @param area 地区
     * @param sortType 排序规则
     * @param keyword 关键词
     * @param start 查询起始数
     * @param count 每次查询的总数
     * @param prodId 产品id
     */
    public GetStoreListByAreaAndProductApi(User currentUser, double longitude, double latitude, long area,
                                           long sortType, String keyword, int start, int count, int prodId) {
        super();
        // Only the user is null-guarded, so keyword can stay null and is put as given.
        this.token = currentUser != null ? currentUser.getToken() : "";
        this.longitude = longitude;
        this.latitude = latitude;
        this.area = area;
        this.sortType = sortType;
        this.keyword = keyword;
        this.start = start;
        this.count = count;
        this.prodId = prodId;
    }

    @Override
    protected String apiURL() {
        return "/get_store_list_by_prod_id";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        // Coordinates go out under the short keys lo and la. The constructor takes longitude
        // first, the reverse of GetStoreListByLocApi.
        jsonObject.put("lo", longitude);
        jsonObject.put("la", latitude);
        jsonObject.put("area_id", area);
        jsonObject.put("type", sortType);
        jsonObject.put("keyword", keyword);
        // start and count set the page window. For example, start 20 with count 10 asks for items
        // 21 to 30, which is the third page of ten.
        jsonObject.put("start", start);
        jsonObject.put("count", count);
        jsonObject.put("prod_id", prodId);

        return jsonObject;
    }
}
