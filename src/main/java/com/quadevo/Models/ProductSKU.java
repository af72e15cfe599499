/*
 * Holds one SKU's id, description, status code and three prices as fastjson binds them. The
 * STATUS_ constants give the status values. getDisplayProdPrice formats the product price with a ￥
 * sign, rounded to cents.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ProductSKU implements Serializable {

    public static final int STATUS_NORMAL = 0;          //商品状态-可售
    public static final int STATUS_UNDERSTOCK = 1;      //商品状态-缺货
    public static final int STATUS_SOLD_OUT = 2;        //商品状态-售完

    @JSONField(name = "id")
    private int id;
    @JSONField(name = "prod_desc")
    private String desc;
    @JSONField(name = "prod_status")
    private int status;

    /**
     * On read, fastjson accepts either listed key. With no name given, writing uses the field
     * name, such as prodPrice.
     */
    @JSONField(alternateNames = {"prod_price", "price"})
    private float prodPrice;
    @JSONField(alternateNames = {"prod_freight_price", "freight_price"})
    private float freightPrice;
    @JSONField(alternateNames = {"prod_hour_price", "hour_price"})
    private float hourPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getProdPrice() {
        return prodPrice;
    }

    public void setProdPrice(float prodPrice) {
        this.prodPrice = prodPrice;
    }

    public float getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(float freightPrice) {
        this.freightPrice = freightPrice;
    }

    public float getHourPrice() {
        return hourPrice;
    }

    public void setHourPrice(float hourPrice) {
        this.hourPrice = hourPrice;
    }

    /**
     * Multiplies by 100, rounds to the nearest int, and divides by 100f, so 3.456 becomes 345.6,
     * then 346, then "￥3.46". Trailing zeros are not padded: 5 gives "￥5.0".
     */
    public String getDisplayProdPrice() {
        return "￥" + (Math.round(getProdPrice() * 100) / 100f);
    }
}
