/*
 * Lets an admin confirm an order identified by its order code, sending the admin token, the code,
 * and the id passed as carLicenseId.
 */
package com.quadevo.Api.Order;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class ConfirmOrderByAdminApi extends Api {

    private String token;
    private String orderCode;
    private int carLicenseId;

    public ConfirmOrderByAdminApi(String token,
                                  String orderCode,
                                  int carLicenseId) {

        this.token = token;
        this.orderCode = orderCode;
        this.carLicenseId = carLicenseId;
    }

    @Override
    protected String apiURL() {
        return "/confirm_order";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject params = new JSONObject();
        params.put("token", token);
        params.put("order_code", orderCode);
        // The constructor's carLicenseId goes out under the key driver_id.
        params.put("driver_id", carLicenseId);

        return params;
    }
}
