/*
 * Builds the "/submit_scanpay_order" body from a driver, a car licence, optional extra order info
 * and a total price. The constructor only stores these objects. getJSONObject reads driver and
 * carLicense when it runs, so both must be non-null by then, while moreInfo may be null. order_id
 * and user_id are included only when positive.
 */
package com.quadevo.Api.Pay;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;
import com.quadevo.Models.CarLicense;
import com.quadevo.Models.CreateStoreOrderMoreInfo;
import com.quadevo.Models.User;

public class SubmitScanPayOrderApi extends Api{
    protected String apiURL() {
        return "/submit_scanpay_order";
    }

    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // An orderId of 0 or below leaves order_id out of the body.
        if(orderId > 0){
            jsonObject.put("order_id",orderId);
        }
        jsonObject.put("token",token);
        jsonObject.put("user_tel",this.driver.getTel());
        jsonObject.put("user_name",this.driver.getName());
        // Tel and name are always sent, but user_id only for a positive id, so an id of 0 sends no
        // user_id.
        if (this.driver.getId() > 0) {
            jsonObject.put("user_id",this.driver.getId());
        }
        jsonObject.put("car_card",this.carLicense.getName());
        jsonObject.put("driver_card_url",this.carLicense.getDrivingLicenseUrl());
        // With a null moreInfo the four parts and service fields are all left out rather than sent
        // empty.
        if(moreInfo != null){
            jsonObject.put("parts_name",moreInfo.getPartsName());
            jsonObject.put("parts_price",moreInfo.getPartsPrice());
            jsonObject.put("service_name",moreInfo.getServiceName());
            jsonObject.put("service_price",moreInfo.getServicePrice());
        }
        jsonObject.put("total_price",totalPrice);
        // remarks is always an empty string here, whatever the caller has.
        jsonObject.put("remarks","");
        return jsonObject;
    }

    private int orderId;
    private String token;
    private User driver;
    private CarLicense carLicense;
    private CreateStoreOrderMoreInfo moreInfo;
    private double totalPrice;

    public SubmitScanPayOrderApi(int orderId,String token, User driver, CarLicense carLicense, CreateStoreOrderMoreInfo moreInfo, double totalPrice){
        this.orderId = orderId;
        this.token = token;
        this.driver = driver;
        this.carLicense = carLicense;
        this.moreInfo = moreInfo;
        this.totalPrice = totalPrice;
    }

}
