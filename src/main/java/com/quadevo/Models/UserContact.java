/*
 * Delivery-address bean filled by fastjson from the address_id, receiver_* and is_default keys,
 * plus a selected flag that lives only on the client.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A delivery address.
 */
public class UserContact implements Serializable {

    @JSONField(name = "address_id")
    private int id;
    @JSONField(name = "receiver_name")
    private String name;
    @JSONField(name = "receiver_tel")
    private String tel;
    @JSONField(name = "receiver_address")
    private String address;
    /**
     * A missing is_default key parses as false.
     */
    @JSONField(name = "is_default")
    private boolean isDefault;
    /**
     * Excluded from both parsing and writing, so a freshly parsed contact always starts unselected
     * and the flag never appears in JSON written from this object; it changes only through
     * setSelected.
     */
    @JSONField(deserialize = false, serialize = false)
    private boolean selected = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
