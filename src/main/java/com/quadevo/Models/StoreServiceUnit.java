/*
 * One service tag of a store, with id, name and description read from JSON.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class StoreServiceUnit implements Serializable {
    private long ID;
    private String name;
    private String description;


    /**
     * Returns null for null input; StoreDetailInfo keeps such nulls in its services array.
     */
    public static StoreServiceUnit buildInstanceByJSON(JSONObject obj){
        StoreServiceUnit ret = null;

        if(obj != null){
            ret = new StoreServiceUnit(0);
            ret.analysisJson(obj);
        }

        return ret;
    }

    public StoreServiceUnit(long ID){
        this.ID = ID;
    }

    public void analysisJson(JSONObject obj){
        name = obj.getString("tag_name");
        description = obj.getString("tag_description");
        // "tag_id" must be present, as the boxed Long is unboxed into a long. A missing name or
        // description just stays null.
        ID = obj.getLong("tag_id");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
