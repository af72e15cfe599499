/*
 * One store picture: its id, sequence number and URL, read from a JSON object.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class StoreImageUnit implements Serializable {
    private long ID;
    private int index;
    private String url;


    /**
     * Returns null for null input, so arrays built from it can hold null entries.
     */
    public static StoreImageUnit buildInstacneByJSON(JSONObject obj){
        StoreImageUnit ret = null;

        if(obj != null){
            ret = new StoreImageUnit(0);
            ret.analysisJson(obj);
        }

        return ret;
    }

    public StoreImageUnit(long ID){
        this.ID = ID;
    }

    public void analysisJson(JSONObject obj){
        // "pic_seq" and "id" must both be present, since their boxed values are unboxed into
        // primitives.
        index = obj.getInteger("pic_seq");
        ID = obj.getLong("id");
        url = obj.getString("pic_url");
    }

    public long getID() {
        return ID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
