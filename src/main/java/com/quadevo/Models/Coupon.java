/*
 * Coupon model parsed by fastjson, with two ids, a face value, a validity window and a received
 * count against a total. Dates are read from "yyyy-MM-dd HH:mm:ss" text. A client-only selected
 * flag sits beside the parsed fields.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class Coupon implements Serializable {

    /**
     * Identifies the coupon itself; couponGetId below identifies one user's copy of it.
     */
    @JSONField(name = "coupon_id")
    private int id;
    /**
     * Id of the user's received copy; this is the value sent back as "coupon" with an order.
     */
    @JSONField(name = "coupon_get_id")
    private int couponGetId;
    @JSONField(name = "coupon_name")
    private String name;
    @JSONField(name = "coupon_desc")
    private String desc;
    @JSONField(name = "coupon_description")
    private String description;
    /**
     * An int from coupon_type; nothing here restricts it to the three values noted.
     */
    @JSONField(name = "coupon_type")
    private int type;                           //1, 2, 3: 券面背景
    /**
     * A float, so amounts with cents may not be exact.
     */
    @JSONField(name = "coupon_price")
    private float price;                        //减免金额
    /**
     * Parsed with this exact pattern, which carries no time zone.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss", name = "start_time")
    private Date startTime;
    @JSONField(format = "yyyy-MM-dd HH:mm:ss", name = "end_time")
    private Date endTime;
    @JSONField(name = "total_count")
    private int totalCount;
    /**
     * Together with total_count, feeds getGotPercent below.
     */
    @JSONField(name = "got_count")
    private int gotCount;
    @JSONField(name = "is_got")
    private boolean isGot;
    /**
     * Excluded from JSON both ways, so it starts false after every parse and never reaches the
     * server.
     */
    @JSONField(deserialize = false, serialize = false)
    private boolean selected = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCouponGetId() {
        return couponGetId;
    }

    public void setCouponGetId(int couponGetId) {
        this.couponGetId = couponGetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getGotCount() {
        return gotCount;
    }

    public void setGotCount(int gotCount) {
        this.gotCount = gotCount;
    }

    /**
     * Share already received, e.g. 25 of 100 gives "已领25%"; no total gives "已领0%".
     */
    public String getGotPercent() {
        // Integer division truncates, e.g. 1 of 3 gives "已领33%"; a got count above the total gives
        // more than 100%.
        return "已领" + (totalCount > 0 ? gotCount * 100 / totalCount : 0) + "%";
    }

    public boolean isGot() {
        return isGot;
    }

    public void setGot(boolean got) {
        isGot = got;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
