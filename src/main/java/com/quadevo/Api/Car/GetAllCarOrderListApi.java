/*
 * Paged request for one car's orders, sent with the user's token, the plate, a status filter, and
 * a start and count.
 */
package com.quadevo.Api.Car;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

/**
 * Orders of one car. type is the filter position: 0 全部, 1 待支付, 2 无忧币未还款, 3 无忧币已还款,
 * 4 到店支付宝支付, 5 到店微信支付.
 */
public class GetAllCarOrderListApi extends Api {

    private String token;
    private String carLicense;
    private int type;
    private int start;
    private int count;

    public GetAllCarOrderListApi(String token, String carLicense, int type, int start, int count) {
        this.token = token;
        this.carLicense = carLicense;
        this.type = type;
        this.start = start;
        this.count = count;
    }

    @Override
    protected String apiURL() {
        return "/get_car_order_list";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("car_card", carLicense);
        // type goes out unchecked, so a value outside the documented 0 to 5 reaches the server as
        // is.
        jsonObject.put("type", type);
        // start and count are forwarded unchanged; no paging arithmetic happens here.
        jsonObject.put("start", start);
        jsonObject.put("count", count);
        return jsonObject;
    }
}
