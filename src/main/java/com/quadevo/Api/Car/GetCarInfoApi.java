/*
 * Request for one car's details, keyed by the user's token and the plate.
 */
package com.quadevo.Api.Car;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetCarInfoApi extends Api {

    private String token;
    private String carLicenseName;

    public GetCarInfoApi(String token, String carLicenseName) {
        this.token = token;
        this.carLicenseName = carLicenseName;
    }

    @Override
    protected String apiURL() {
        return "/get_car_info";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        // The plate is sent as car_card, the key CarLicense maps to its name field.
        jsonObject.put("car_card", carLicenseName);
        return jsonObject;
    }
}
