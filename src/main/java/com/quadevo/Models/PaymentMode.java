/*
 * Describes one payment option as a type code and a label, read from pay_type and pay_desc, plus
 * an in-memory selected flag that fastjson never reads or writes. The constants use the same
 * values 1 to 11 as Order.OrderPayType. getIconResourceId maps each code to a drawable from the
 * Android R resource class.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;
import com.quadevo.R;

import java.io.Serializable;

public class PaymentMode implements Serializable {

    public static final int ALI_PAY = 1;
    public static final int WEIXIN_PAY = 2;
    public static final int OFFLINE_PAY = 3;
    public static final int ALI_QR = 4;
    public static final int WEIXIN_QR = 5;
    public static final int WUYOU_PAY = 6;      //无忧币
    public static final int UNION_PAY = 7;      //银联卡
    public static final int WUYOU_PAY_STAFF = 8;//无忧币(员工)
    public static final int CASH_PAY = 9;   	//现金支付
    public static final int ALIPAY_PAYBACK = 10;//支付宝还款
    public static final int WEIXIN_PAYBACK = 11;//微信还款

    @JSONField(name = "pay_type")
    private int type;
    @JSONField(name = "pay_desc")
    private String desc;
    /**
     * Held only in memory. After parsing it is false until setSelected changes it.
     */
    @JSONField(deserialize = false, serialize = false)
    private boolean selected = false;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Groups codes by icon: 1, 4 and 10 use the Alipay icon; 2, 5 and 11 use the WeChat icon; 3, 7
     * and 9 use the offline icon; 6 and 8 use the wypay icon. Any other type leaves ret at its
     * initial value.
     */
    public int getIconResourceId() {
        int ret = 1;
        switch (getType()) {
            case ALI_PAY:
                ret = R.drawable.icon_alipay;
                break;
            case WEIXIN_PAY:
                ret = R.drawable.icon_wxpay;
                break;
            case OFFLINE_PAY:
                ret = R.drawable.icon_offlinepay;
                break;
            case ALI_QR:
                ret = R.drawable.icon_alipay;
                break;
            case WEIXIN_QR:
                ret = R.drawable.icon_wxpay;
                break;
            case WUYOU_PAY:
                ret = R.drawable.icon_wypay;
                break;
            case UNION_PAY:     //银联卡
                ret = R.drawable.icon_offlinepay;
                break;
            case WUYOU_PAY_STAFF:
                ret = R.drawable.icon_wypay;
                break;
            case CASH_PAY:
                ret = R.drawable.icon_offlinepay;
                break;
            case ALIPAY_PAYBACK:
                ret = R.drawable.icon_alipay;
                break;
            case WEIXIN_PAYBACK:
                ret = R.drawable.icon_wxpay;
                break;
        }
        return ret;
    }
}
