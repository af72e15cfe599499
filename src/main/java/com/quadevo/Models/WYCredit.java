/*
 * Holds the overall credit summary with a per-vehicle list, in the same fastjson bean style as
 * WYCarCredit. The state code read from JSON is compared with the CreditState constants, and
 * getCreditStateDesc turns that code into display text.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WYCredit implements Serializable{
    @JSONField(name = "wuyou_state")
    private int creditState; //信用状态：1.解冻，可用；2.冻结，不可用，3..暂停使用
    @JSONField(name = "all_car_credit")
    private float allCarCredit; //车辆信用总额度
    @JSONField(name = "left_car_credit")
    private float leftCarCredit; //车辆信用剩余额度


    private List<WYCarCredit> wyCarCredits = new ArrayList<>(); //单车信用额度

    public static class CreditState {
        public final static int NORMAL = 1; //正常
        public final static int FREEZE = 2; //冻结
        public final static int LIMITED = 3; //停用
    }

    public static String getCreditStateDesc(int creditState) {
         if (creditState == CreditState.NORMAL) {
            return "已开通";
        } else if (creditState == CreditState.FREEZE) {
            return "冻结中";
        }
        // LIMITED and any other code fall through to here, so only states 1 and 2 get a label.
        return "";
    }

    public int getCreditState() {
        return creditState;
    }

    public void setCreditState(int creditState) {
        this.creditState = creditState;
    }

    public float getAllCarCredit() {
        return allCarCredit;
    }

    public void setAllCarCredit(float allCarCredit) {
        this.allCarCredit = allCarCredit;
    }

    public float getLeftCarCredit() {
        return leftCarCredit;
    }

    public void setLeftCarCredit(float leftCarCredit) {
        this.leftCarCredit = leftCarCredit;
    }

    public List<WYCarCredit> getWyCarCredits() {
        return wyCarCredits;
    }

    public void setWyCarCredits(List<WYCarCredit> wyCarCredits) {
        this.wyCarCredits = wyCarCredits;
    }

}
