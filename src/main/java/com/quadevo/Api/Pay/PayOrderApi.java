/*
 * Builds the "/get_pay_info" body that asks the server to pay an order. The four constructors fill
 * different fields. getJSONObject then uses payType to choose which order id to send, and adds the
 * QR code or the password only when it is non-empty. The int-id constructors fill orderId, while
 * the String-id constructor fills paybackOrderId instead.
 */
package com.quadevo.Api.Pay;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Api;

public class PayOrderApi extends Api{
    public static final int PAY_TYPE_ALIPAY = 1;//支付宝
    public static final int PAY_TYPE_WEIXIN = 2;//微信
    public static final int PAY_TYPE_OFFLINE = 3;//线下
    public static final int PAY_TYPE_ALIPAY_QR = 4;//支付宝扫码
    public static final int PAY_TYPE_WEIXIN_QR = 5;//微信扫码
    public static final int PAY_TYPE_WUYOU = 6;//无忧会员
    public static final int PAY_TYPE_UNION = 7;//银联
    public static final int PAY_TYPE_WUYOU_STAFF = 8;//无忧员工
    public static final int PAY_TYPE_CASH = 9;
    public static final int PAY_TYPE_ALIPAY_PAYBACK = 10;
    public static final int PAY_TYPE_WEIXIN_PAYBACK = 11;

    protected String apiURL() {
        return "/get_pay_info";
    }

    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token",token);
        // Union, Alipay payback and WeChat payback send the String paybackOrderId, and every other
        // type sends the int orderId. Only the String-id constructor sets paybackOrderId, so these
        // three pay types need that constructor to carry a real id.
        if(payType == PAY_TYPE_UNION || payType == PAY_TYPE_ALIPAY_PAYBACK || payType == PAY_TYPE_WEIXIN_PAYBACK){
            jsonObject.put("order_id",paybackOrderId);
        }else {
            jsonObject.put("order_id", orderId);
        }
        jsonObject.put("price",price);
        jsonObject.put("pay_type",payType);
        // user_code goes out only for a non-null, non-empty QR. Only the five-argument constructor
        // sets QR.
        if(QR != null && !QR.isEmpty()){
            jsonObject.put("user_code",QR);
        }
        if(userPassword != null && !userPassword.isEmpty()){
            jsonObject.put("user_pwd",userPassword);
        }
        return jsonObject;
    }

    private String token;
    private int orderId;
    private String paybackOrderId;
    private float price;
    private int payType;
    private String QR;
    private String userPassword;
    public PayOrderApi(String token,int orderId,float price,int payType){
        this.token = token;
        this.orderId = orderId;
        this.price = price;
        this.payType = payType;
    }
    public PayOrderApi(String token,int orderId,float price,int payType,String QR){
        this.token = token;
        this.orderId = orderId;
        this.price = price;
        this.payType = payType;
        this.QR = QR;
    }
    /**
     * Fixes the pay type to PAY_TYPE_WUYOU, so the password is the one extra field and is sent as
     * user_pwd when non-empty.
     */
    public PayOrderApi(String token,int orderId,float price,String userPassword){
        this.token = token;
        this.orderId  = orderId;
        this.price = price;
        this.payType = PAY_TYPE_WUYOU;
        this.userPassword = userPassword;
    }
    /**
     * The String id lands in paybackOrderId, which getJSONObject sends only for the union and the
     * two payback types. For any other payType the request sends the unset int orderId, which is
     * 0.
     */
    public PayOrderApi(String token,String orderId,float price,int payType){
        this.token = token;
        this.paybackOrderId  = orderId;
        this.price = price;
        this.payType = payType;
    }

}
