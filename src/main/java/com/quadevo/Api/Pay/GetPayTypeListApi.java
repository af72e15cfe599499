/*
 * Builds the request for the "/get_pay_type" endpoint. The base Api class takes the path from
 * apiURL and the body from getJSONObject. The body always carries token and type, and carries
 * order_id only when an order number was given.
 */
package com.quadevo.Api.Pay;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetPayTypeListApi extends Api{
    protected String apiURL() {
        return "/get_pay_type";
    }

    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",token);
        jsonObject.put("type",type);
        // -1 is the "no order" marker, so callers pass -1 to leave order_id out. Any other value,
        // including 0, is sent.
        if(orderId != -1) {
            jsonObject.put("order_id", orderId);
        }
        return jsonObject;
    }

    private String token;
    private int type;
    private int orderId = -1;
    public GetPayTypeListApi(String token,int type,int orderId){
        this.token = token;
        this.type = type;
        this.orderId = orderId;
    }

    public static class GetPayTypeListApiType{
        public static final int STORE_ORDER = 1;
        public static final int WY_PAYBACK = 2;
    }


}
