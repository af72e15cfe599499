/*
 * Builds a paged order-list request filtered by a car value. The constructor stores five values,
 * and getJSONObject copies them unchanged into the JSON body for "/get_wuyou_car_order_list".
 */
package com.quadevo.Api.WYPay;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetWYOrderListByCarLicenseApi extends Api {

    private String token;
    private String carCard;
    private int type;
    private int start;
    private int count;

    public GetWYOrderListByCarLicenseApi(String token, String carCard, int type, int start, int count) {
        this.token = token;
        this.carCard = carCard;
        this.type = type;
        this.start = start;
        this.count = count;
    }

    @Override
    protected String apiURL() {
        return "/get_wuyou_car_order_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        // carCard is sent under the snake_case key "car_card"; every other key matches its field
        // name.
        jsonObject.put("car_card", carCard);
        jsonObject.put("type", type);
        jsonObject.put("start", start);
        jsonObject.put("count", count);
        return jsonObject;
    }

}
