package com.quadevo.Api.Car;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

/**
 * Looks up a car and its driver by plate for store staff (the token is the staff member's).
 */
public class GetCarInfoByAdminTokenApi extends Api {

    private String token;
    private String carLicense;

    public GetCarInfoByAdminTokenApi(String token, String carLicense) {
        this.token = token;
        this.carLicense = carLicense;
    }

    @Override
    protected String apiURL() {
        return "/get_car_info_by_admin";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("car_card", carLicense);
        return jsonObject;
    }
}
