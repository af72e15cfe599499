package com.quadevo.Api.Car;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetCarLicenseListApi extends Api {

    private String token;
    private String carLicense;

    public GetCarLicenseListApi(String token) {
        this.token = token;
    }

    public GetCarLicenseListApi(String token, String carLicense) {
        this.token = token;
        this.carLicense = carLicense;
    }

    @Override
    protected String apiURL() {
        return "/get_driver_list";
    }

    /**
     * Without a plate the list holds all the user's cars; with one, the licences of that plate.
     */
    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        if (carLicense != null) {
            jsonObject.put("car_card", carLicense);
        }
        return jsonObject;
    }
}
