/*
 * Request that attaches a licence image URL and a plate to an order, authorised by the user's
 * token.
 */
package com.quadevo.Api.Car;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

/**
 * Stores the driving licence image of a plate for the driver of an order.
 */
public class AddCarLicenseApi extends Api {

    private String token;
    private String drivingLicenseUrl;
    private String carLicense;
    private int orderId;

    public AddCarLicenseApi(String token, String drivingLicenseUrl, String carLicense, int orderId) {
        this.token = token;
        this.drivingLicenseUrl = drivingLicenseUrl;
        this.carLicense = carLicense;
        this.orderId = orderId;
    }

    @Override
    protected String apiURL() {
        return "/add_car_license";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // Keys follow the server's names; CarLicense reads car_card and driver_card_url back under
        // the same names, so both sides must change together.
        jsonObject.put("token", token);
        jsonObject.put("driver_card_url", drivingLicenseUrl);
        jsonObject.put("car_card", carLicense);
        // orderId is sent as a JSON number.
        jsonObject.put("order_id", orderId);
        return jsonObject;
    }
}
