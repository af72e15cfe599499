/*
 * Plain fastjson bean for a mall category: the @JSONField names map tag_id, tag_name and
 * tag_main_pic onto id, name and iconUrl, and the setters let the parser fill them.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A product category on the mall page; its id is searched as the keyword.
 */
public class Tag implements Serializable {

    /**
     * An absent "tag_id" leaves id at 0.
     */
    @JSONField(name = "tag_id")
    private int id;
    @JSONField(name = "tag_name")
    private String name;
    @JSONField(name = "tag_main_pic")
    private String iconUrl;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
