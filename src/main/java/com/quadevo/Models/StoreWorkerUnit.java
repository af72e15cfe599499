/*
 * Turns one technician JSON object into a StoreWorkerUnit: buildInstanceByJSON guards against null
 * and hands field reading to analysisJson, which can also refill an instance that already exists.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A store technician (items of technician_list).
 */
public class StoreWorkerUnit implements Serializable {
    private long ID;
    private String name;
    private String skills;
    private String imgURL;

    /**
     * Returns null for null input.
     */
    public static StoreWorkerUnit buildInstanceByJSON(JSONObject obj){
        StoreWorkerUnit ret = null;

        if(obj != null){
            ret = new StoreWorkerUnit();
            ret.analysisJson(obj);
        }

        return ret;
    }

    /**
     * Expects a non-null object. A missing or null "technician_id" reads as 0 through
     * getLongValue, and absent string keys leave their fields null.
     */
    public void analysisJson(JSONObject obj){
        ID = obj.getLongValue("technician_id");
        name = obj.getString("technician_name");
        skills = obj.getString("technician_skills");
        imgURL = obj.getString("technician_img");
    }

    public long getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public String getSkills() {
        return skills;
    }

    public String getImgURL() {
        return imgURL;
    }
}
