/*
 * Minimal store reference parsed by fastjson: an id from store_id and a title from store_title.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Store implements Serializable {

    /**
     * An int here, while Product.storeId is a long for the same key.
     */
    @JSONField(name = "store_id")
    private int id;
    @JSONField(name = "store_title")
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
