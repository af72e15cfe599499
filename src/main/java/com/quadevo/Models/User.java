/*
 * Holds the logged-in user's fields as parsed by fastjson, with @JSONField names tying each field
 * to a server key; being Serializable lets the whole object be stored in the cache. getDisplayTel
 * is the only member with logic, masking the phone number for display.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The logged-in user. Cached whole in ACache under "DEFAULT_USER".
 */
public class User implements Serializable {

    /**
     * The id is read from either an "id" or a "user_id" key, so both response shapes fill the same
     * field.
     */
    @JSONField(alternateNames = {"id", "user_id"})
    private int id;
    @JSONField(name = "token")
    private String token;
    @JSONField(name = "user_name")
    private String name;
    @JSONField(name = "user_img")
    private String avatarUrl;
    @JSONField(name = "user_tel")
    private String tel;
    @JSONField(name = "user_type")
    private int type;                   //0 普通用户, 2 门店管理员
    /**
     * When the response omits store_id and store_title, storeId stays 0 and storeTitle stays null.
     */
    @JSONField(name = "store_id")
    private int storeId;
    @JSONField(name = "store_title")
    private String storeTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * An 11-digit number shows its middle four digits masked, e.g. "138****8000"; any other
     * value is returned as it is.
     */
    public String getDisplayTel() {
        if (tel != null && tel.length() == 11) {
            // Characters at positions 3 to 6 are replaced by four stars, so the masked string
            // keeps all 11 characters.
            return tel.substring(0, 3) + "****" + tel.substring(7);
        }
        return tel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }
}
