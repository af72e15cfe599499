/*
 * Advertisement model that fastjson fills from pic_url, jump_url and seq.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A mall advertisement: a banner (head_ads) or a card (ads1, placed by seq 1..4).
 */
public class Ad implements Serializable {

    /**
     * JSONField names bind the snake_case keys, so renaming a Java field leaves parsing unchanged.
     */
    @JSONField(name = "pic_url")
    private String picUrl;
    @JSONField(name = "jump_url")
    private String jumpUrl;
    /**
     * seq stays 0 when the key is absent, outside the 1 to 4 card range.
     */
    @JSONField(name = "seq")
    private int seq;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
