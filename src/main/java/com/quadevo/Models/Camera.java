package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A store camera; its url is opened in the web page.
 */
public class Camera implements Serializable {

    @JSONField(name = "camera_name")
    private String name;
    @JSONField(name = "camera_url")
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
