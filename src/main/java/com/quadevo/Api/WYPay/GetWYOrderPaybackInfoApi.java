/*
 * Builds a payback query for "/get_wuyou_payback" whose "id" entry depends on queryType. An order
 * id is sent as a number, a car value as text, and for any other type no id is sent. QueryType
 * holds the three accepted codes.
 */
package com.quadevo.Api.WYPay;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class GetWYOrderPaybackInfoApi extends Api {

    private String token;
    private int queryType;
    private String queryId;

    public GetWYOrderPaybackInfoApi(String token, int queryType, String queryId) {
        this.token = token;
        this.queryType = queryType;
        this.queryId = queryId;
    }

    @Override
    protected String apiURL() {
        return "/get_wuyou_payback";
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        jsonObject.put("type", queryType);
        // Only BY_ORDER parses queryId, so "42" is sent as the number 42; a null or non-numeric
        // queryId throws NumberFormatException here. ALL, or any code not listed, leaves the "id"
        // key out.
        if (queryType == QueryType.BY_ORDER) {
            jsonObject.put("id", Integer.parseInt(queryId));
        } else if (queryType == QueryType.BY_CAR) {
            jsonObject.put("id", queryId);
        }
        return jsonObject;
    }

    public static class QueryType {
        /*查询全部*/
        public final static int ALL = 0;
        /*根据订单id查询*/
        public final static int BY_ORDER = 1;
        /*根据车牌号查询*/
        public final static int BY_CAR = 2;
    }

}
