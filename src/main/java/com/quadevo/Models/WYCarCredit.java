/*
 * Carries one vehicle's credit figures between the JSON layer and the app as a plain bean.
 * fastjson reads and writes each field under the key named in its @JSONField annotation, so the
 * Java names differ from the wire names, and it reaches the private fields through the public
 * getters and setters. Because the class implements Serializable, an instance can travel by Java
 * serialization, for example as an element of WYCredit's list.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WYCarCredit implements Serializable {
    //车辆信用额度信息
    @JSONField(name = "id")
    private int id; //车辆id
    @JSONField(name = "car_card")
    private String carCard; //车辆牌照
    @JSONField(name = "driver_card_url")
    private String carDriverCardUrl; //行驶证图片
    /**
     * Amounts are float, so a value such as 0.1 is held only approximately. The remaining credit
     * and the total credit are separate fields, and nothing here keeps the remaining amount at or
     * below the total.
     */
    @JSONField(name = "single_car_credit_left")
    private float leftCarCredit; //单车信用剩余额度
    @JSONField(name = "single_car_credit")
    private float allCarCredit; //单车信用总额度
    @JSONField(name = "wuyou_be_payed")
    private float bePayedCredit; //无油宝当前待还款

    /**
     * The three counts are set independently, and nothing here checks that the total equals the
     * unpaid count plus the paid count.
     */
    @JSONField(name = "all_wuyou_count")
    private int allCreditCount; //无油宝订单总数
    @JSONField(name = "wuyou_be_payed_count")
    private int bePayedCreditCount; //无油宝订单待还款个数：大于0表示有待还款
    @JSONField(name = "wuyou_payed_count")
    private int payedCreditCount; //无油宝订单已还款个数

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCarCard() {
        return carCard;
    }

    public void setCarCard(String carCard) {
        this.carCard = carCard;
    }

    public String getCarDriverCardUrl() {
        return carDriverCardUrl;
    }

    public void setCarDriverCardUrl(String carDriverCardUrl) {
        this.carDriverCardUrl = carDriverCardUrl;
    }

    public float getLeftCarCredit() {
        return leftCarCredit;
    }

    public void setLeftCarCredit(float leftCarCredit) {
        this.leftCarCredit = leftCarCredit;
    }

    public float getAllCarCredit() {
        return allCarCredit;
    }

    public void setAllCarCredit(float allCarCredit) {
        this.allCarCredit = allCarCredit;
    }

    public float getBePayedCredit() {
        return bePayedCredit;
    }

    public void setBePayedCredit(float bePayedCredit) {
        this.bePayedCredit = bePayedCredit;
    }

    public int getAllCreditCount() {
        return allCreditCount;
    }

    public void setAllCreditCount(int allCreditCount) {
        this.allCreditCount = allCreditCount;
    }

    public int getBePayedCreditCount() {
        return bePayedCreditCount;
    }

    public void setBePayedCreditCount(int bePayedCreditCount) {
        this.bePayedCreditCount = bePayedCreditCount;
    }

    public int getPayedCreditCount() {
        return payedCreditCount;
    }

    public void setPayedCreditCount(int payedCreditCount) {
        this.payedCreditCount = payedCreditCount;
    }
}
