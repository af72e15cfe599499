/*
 * Holds one order as the fastjson library reads and writes it, with most fields bound to
 * snake_case JSON keys through @JSONField and the rest kept out of JSON so code has to fill them.
 * Several price fields accept more than one key on read, so the same class can be filled from
 * payloads that name prices differently. Besides plain accessors, a few methods build display
 * text: the order code split into groups of four characters, and prices with a 元 suffix. Nested
 * classes hold the numeric codes for order state, pay type and order type, and turn state and
 * pay-type codes into Chinese labels.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Order implements Serializable {

    private int id;
    @JSONField(name = "order_id")
    private String orderId;
    @JSONField(name = "order_state")
    private int orderState;
    @JSONField(name = "order_code")
    private String orderCode;
    /**
     * On read, fastjson fills orderPrice from whichever of order_price or total_price is present.
     * No name is given, so on write the key is the field name orderPrice.
     */
    @JSONField(alternateNames = {"order_price", "total_price"})
    private float orderPrice;
    /**
     * These alternate keys are the same ones ProductSKU reads for its prices, listed here in the
     * other order.
     */
    @JSONField(alternateNames = {"price", "prod_price"})
    private float orderProductPrice;
    @JSONField(alternateNames = {"freight_price", "prod_freight_price"})
    private float orderFreightPrice;
    @JSONField(alternateNames = {"hour_price", "prod_hour_price"})
    private float orderHourPrice;
    /**
     * The same pattern is used both to parse create_date and to write it back.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss", name = "create_date")
    private Date createDate;
    @JSONField(name = "order_type")
    private int orderType;
    /**
     * Fields marked deserialize = false, serialize = false are skipped by fastjson in both
     * directions. After parsing, contact, store, product, SKU, coupon and paymentMode stay null,
     * and the lists stay empty, until code sets them.
     */
    @JSONField(deserialize = false, serialize = false)
    private UserContact contact;
    @JSONField(deserialize = false, serialize = false)
    private Store store;
    @JSONField(deserialize = false, serialize = false)
    private Product product;
    @JSONField(deserialize = false, serialize = false)
    private ProductSKU SKU;
    @JSONField(name = "prod_nums")
    private int SKUNumber;
    @JSONField(deserialize = false, serialize = false)
    private Coupon coupon;
    /**
     * Starts as an empty list rather than null, so callers can iterate or add before any setter
     * runs. setCoupons replaces the list itself, and a null passed there is kept as null.
     */
    @JSONField(deserialize = false, serialize = false)
    private List<Coupon> coupons = new ArrayList<>();
    @JSONField(deserialize = false, serialize = false)
    private PaymentMode paymentMode;
    @JSONField(deserialize = false, serialize = false)
    private List<PaymentMode> paymentModes = new ArrayList<>();
    @JSONField(name = "remarks")
    private String remark;
    @JSONField(name = "cart_order")
    private boolean isCartOrder;
    @JSONField(deserialize = false, serialize = false)
    private List<ShoppingCartItem> cartItems = new ArrayList<>();
    /**
     * Kept as the raw string from del_time, with no date pattern, unlike createDate and
     * paybackDate.
     */
    @JSONField(name = "del_time")
    private String deleteTime;
    @JSONField(format = "yyyy-MM-dd HH:mm:ss", name = "payback_date")
    private Date paybackDate;
    @JSONField(name = "pay_state")
    private boolean isWYPay;                    //是否无忧支付
    @JSONField(name = "payback_state")
    private boolean isWYPayback;                //是否无忧账户还款中
    @JSONField(name = "payback_days")
    private int paybackDays;
    @JSONField(name = "overdue_days")
    private int overdueDays;
    @JSONField(name = "overdue_rate")
    private float overdueRate;
    @JSONField(name = "payback_rate")
    private float paybackRate;
    @JSONField(name = "car_card")
    private String carLicense;                   //车牌号
    @JSONField(name = "order_pay_type")
    private int orderPayType;
    @JSONField(name = "order_kind_type")
    private int orderKindType;
    @JSONField(name = "parts_price")
    private float partsPrice;                    //配件费
    @JSONField(name = "service_price")
    private float servicePrice;                 //工时费
    @JSONField(name = "store_title")
    private String storeTitle;
    @JSONField(name = "store_address")
    private String storeAddress;
    @JSONField(name = "store_tel")
    private String storeTel;
    @JSONField(name = "user_name")
    private String userName;
    /**
     * Starts at -1 and keeps that value when the JSON has no star_score key, so a missing score is
     * different from a received 0.
     */
    @JSONField(name = "star_score")
    private int storeStarScore = -1;             //评分
    @JSONField(name = "discuss_content")
    private String storeDiscussContent;         //评价内容
    @JSONField(name = "refuse_to_pay")
    private boolean isRefuseToPay = false;      //是否被车主拒绝付款
    @JSONField(name = "wait_to_pay")
    private boolean isWaitToPay;                //是否是已预约金额待付款

    public int getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(int orderPayType) {
        this.orderPayType = orderPayType;
    }

    public int getOrderKindType() {
        return orderKindType;
    }

    public void setOrderKindType(int orderKindType) {
        this.orderKindType = orderKindType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderCode() {
        return orderCode;
    }

    /**
     * Inserts a space before every character whose index is a multiple of four, except index 0.
     * For example, "ABCDEFGHIJ" becomes "ABCD EFGH IJ". orderCode must be non-null, because
     * toCharArray is called on it directly.
     */
    public String getDisplayOrderCode() {
        StringBuffer sb = new StringBuffer();
        char[] chars = orderCode.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(chars[i]);
        }
        return sb.toString();
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public float getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(float orderPrice) {
        this.orderPrice = orderPrice;
    }

    /**
     * Uses Java float-to-string conversion with no rounding or padding, so 12.5f gives "12.5元" and
     * 10f gives "10.0元". The other getDisplay…Price methods below work the same way.
     */
    public String getDisplayOrderPrice() {
        return getOrderPrice() + "元";
    }

    public float getOrderProductPrice() {
        return orderProductPrice;
    }

    public void setOrderProductPrice(float orderProductPrice) {
        this.orderProductPrice = orderProductPrice;
    }

    public String getDisplayOrderProductPrice() {
        return getOrderProductPrice() + "元";
    }

    public float getOrderFreightPrice() {
        return orderFreightPrice;
    }

    public void setOrderFreightPrice(float orderFreightPrice) {
        this.orderFreightPrice = orderFreightPrice;
    }

    public String getDisplayOrderFreightPrice() {
        return getOrderFreightPrice() + "元";
    }

    public float getOrderHourPrice() {
        return orderHourPrice;
    }

    public void setOrderHourPrice(float orderHourPrice) {
        this.orderHourPrice = orderHourPrice;
    }

    public String getDisplayOrderHourPrice() {
        return getOrderHourPrice() + "元";
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public UserContact getContact() {
        return contact;
    }

    public void setContact(UserContact contact) {
        this.contact = contact;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public ProductSKU getSKU() {
        return SKU;
    }

    public void setSKU(ProductSKU SKU) {
        this.SKU = SKU;
    }

    public int getSKUNumber() {
        return SKUNumber;
    }

    public void setSKUNumber(int SKUNumber) {
        this.SKUNumber = SKUNumber;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public PaymentMode getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(PaymentMode paymentMode) {
        this.paymentMode = paymentMode;
    }

    public List<PaymentMode> getPaymentModes() {
        return paymentModes;
    }

    public void setPaymentModes(List<PaymentMode> paymentModes) {
        this.paymentModes = paymentModes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isCartOrder() {
        return isCartOrder;
    }

    public void setCartOrder(boolean cartOrder) {
        isCartOrder = cartOrder;
    }

    /**
     * Returns the list held by this order, not a copy, so changes made by the caller show up in
     * the order.
     */
    public List<ShoppingCartItem> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<ShoppingCartItem> cartItems) {
        this.cartItems = cartItems;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public Date getPaybackDate() {
        return paybackDate;
    }

    public void setPaybackDate(Date paybackDate) {
        this.paybackDate = paybackDate;
    }

    public boolean isWYPay() {
        return isWYPay;
    }

    public void setWYPay(boolean WYPay) {
        isWYPay = WYPay;
    }

    public boolean isWYPayback() {
        return isWYPayback;
    }

    public void setWYPayback(boolean WYPayback) {
        isWYPayback = WYPayback;
    }

    public int getOverdueDays() {
        return overdueDays;
    }

    public void setOverdueDays(int overdueDays) {
        this.overdueDays = overdueDays;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public float getOverdueRate() {
        return overdueRate;
    }

    public void setOverdueRate(float overdueRate) {
        this.overdueRate = overdueRate;
    }

    public int getPaybackDays() {
        return paybackDays;
    }

    public void setPaybackDays(int paybackDays) {
        this.paybackDays = paybackDays;
    }

    public float getPaybackRate() {
        return paybackRate;
    }

    public void setPaybackRate(float paybackRate) {
        this.paybackRate = paybackRate;
    }

    public float getPartsPrice() {
        return partsPrice;
    }

    public void setPartsPrice(float partsPrice) {
        this.partsPrice = partsPrice;
    }

    public float getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(float servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getStoreStarScore() {
        return storeStarScore;
    }

    public void setStoreStarScore(int storeStarScore) {
        this.storeStarScore = storeStarScore;
    }

    public String getStoreDiscussContent() {
        return storeDiscussContent;
    }

    public void setStoreDiscussContent(String storeDiscussContent) {
        this.storeDiscussContent = storeDiscussContent;
    }

    public boolean isRefuseToPay() {
        return isRefuseToPay;
    }

    public void setRefuseToPay(boolean refuseToPay) {
        isRefuseToPay = refuseToPay;
    }

    public boolean isWaitToPay() {
        return isWaitToPay;
    }

    public void setWaitToPay(boolean waitToPay) {
        isWaitToPay = waitToPay;
    }

    /**
     * Order-state codes. The values 4, 5 and 8 have no constant, and they fall to the default
     * label 未知 in every description method below.
     */
    public static class OrderState {
        public static final int PRE_PAYMENT = 1;
        public static final int PAYMENT = 2;
        public static final int TIMEOUT = 3;
        public static final int SEND_OUT = 6;
        public static final int RECEIVED = 7;
        public static final int COMPLETED = 9;
        public static final int REMOVED = 99;

        /**
         * Maps a state code to a fixed label and does not look at any order. Any code not listed
         * keeps the initial 未知.
         */
        public static String getOrderStateDesc(int state) {
            String ret = "未知";
            switch (state) {
                case PAYMENT:
                    ret = "待发货";
                    break;
                case SEND_OUT:
                    ret = "待收货";
                    break;
                case RECEIVED:
                    ret = "待评价";
                    break;
                case COMPLETED:
                    ret = "已完成";
                    break;
                case PRE_PAYMENT:
                    ret = "待支付";
                    break;
                case TIMEOUT:
                    ret = "超时失效";
                    break;
                case REMOVED:
                    ret = "已删除";
                    break;
            }
            return ret;
        }

        /**
         * The same mapping, except PRE_PAYMENT can switch to a refused label. order is
         * dereferenced only in that case, so it may be null for every other state.
         */
        public static String getOrderStateDesc(Order order, int state) {
            String ret = "未知";
            switch (state) {
                case PAYMENT:
                    ret = "待发货";
                    break;
                case SEND_OUT:
                    ret = "待收货";
                    break;
                case RECEIVED:
                    ret = "待评价";
                    break;
                case COMPLETED:
                    ret = "已完成";
                    break;
                case PRE_PAYMENT:
                    // Both conditions must hold. With orderKindType 1 and refuse-to-pay false, the
                    // label is still 待支付.
                    if (order.getOrderKindType() == 1 && order.isRefuseToPay()) {
                        ret = "已拒绝支付";
                    } else {
                        ret = "待支付";
                    }
                    break;
                case TIMEOUT:
                    ret = "超时失效";
                    break;
                case REMOVED:
                    ret = "已删除";
                    break;
            }
            return ret;
        }

        /**
         * Identical to the method above except for the refused label, which here names the car
         * owner (车主).
         */
        public static String getOrderStateDescByAdmin(Order order, int state) {
            String ret = "未知";
            switch (state) {
                case PAYMENT:
                    ret = "待发货";
                    break;
                case SEND_OUT:
                    ret = "待收货";
                    break;
                case RECEIVED:
                    ret = "待评价";
                    break;
                case COMPLETED:
                    ret = "已完成";
                    break;
                case PRE_PAYMENT:
                    if (order.getOrderKindType() == 1 && order.isRefuseToPay()) {
                        ret = "车主已拒绝支付";
                    } else {
                        ret = "待支付";
                    }
                    break;
                case TIMEOUT:
                    ret = "超时失效";
                    break;
                case REMOVED:
                    ret = "已删除";
                    break;
            }
            return ret;
        }
    }

    /**
     * These codes use the same values as the PaymentMode constants 1 to 11, plus 0 for UNBALANCED.
     */
    public static class OrderPayType {
        public static final int UNBALANCED = 0;     //未结算
        public static final int ALIPAY = 1;         //支付宝在线支付
        public static final int WXPAY = 2;          //微信在线支付
        public static final int CASHPAY = 3;        //现金支付
        public static final int ALIPAY_QR = 4;      //支付宝扫码支付
        public static final int WXPAY_QR = 5;       //微信扫码支付
        public static final int WUYOU_PAY = 6;      //无忧币结算
        public static final int UNION_PAY = 7;      //银联结算
        public static final int WUYOU_PAY_STAFF = 8; //无忧币支付（员工）
        public static final int CASH_PAY = 9;       //现金
        public static final int ALIPAY_PAYBACK = 10;//支付宝还款
        public static final int WEIXIN_PAYBACK = 11;//微信还款

        /**
         * Several codes share one label: 0, 3 and 9 give the cash label; 1 and 10 give the Alipay
         * online label; 2 and 11 give the WeChat online label; 6 and 8 give the 无忧币 label. A code
         * not listed returns an empty string.
         */
        public static String getOrderPayTypeDesc(int type) {
            String ret = "";
            switch (type){
                case UNBALANCED:
                    ret = "现金支付";
                    break;
                case ALIPAY:
                    ret = "支付宝在线支付";
                    break;
                case WXPAY:
                    ret = "微信在线支付";
                    break;
                case CASHPAY:
                    ret = "现金支付";
                    break;
                case ALIPAY_QR:
                    ret = "支付宝扫码支付";
                    break;
                case WXPAY_QR:
                    ret = "微信扫码支付";
                    break;
                case WUYOU_PAY:
                    ret = "无忧币支付";
                    break;
                case UNION_PAY:
                    ret = "银联支付";
                    break;
                case WUYOU_PAY_STAFF:
                    ret = "无忧币支付";
                    break;
                case CASH_PAY:
                    ret = "现金支付";
                    break;
                case ALIPAY_PAYBACK:
                    ret = "支付宝在线支付";
                    break;
                case WEIXIN_PAYBACK:
                    ret = "微信在线支付";
                    break;
            }
            return ret;
        }
    }

    public static class OrderType {
        public static final int EXPRESS = 0;
        public static final int STORE = 1;
    }
}
