/*
 * Holds one badge picture url, taken from a JSON object's pic_url field by the static factory
 * below.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A badge image of a store (items of base.mark).
 */
public class StoreMarkUnit implements Serializable {
    private String picUrl;

    public static StoreMarkUnit buildInstanceByJSON(JSONObject obj){
        StoreMarkUnit ret = null;

        // A null object yields null rather than an empty unit; a missing pic_url leaves picUrl
        // null.
        if(obj != null){
            ret = new StoreMarkUnit();
            ret.picUrl = obj.getString("pic_url");
        }

        return ret;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
