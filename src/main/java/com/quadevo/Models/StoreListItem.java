/*
 * Summary of one store for a list, read from JSON, with a selection flag and a distance. The
 * distance stays -1 until calculateDistance is called with the viewer's position.
 * calculateDistance returns the item, so it can be chained after buildInstanceByJSON.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Utils.Utils;

import java.io.Serializable;

public class StoreListItem implements Serializable {
    private long storeID;
    private long viewCount;
    private long purchase;
    private String storeAddress;
    private String storeTitle;
    private String storePic;
    private double storeLo;
    private double storeLa;
    private double starScore;
    private String tagDesc;
    private String tagPic;
    private String tel;

    private int status;
    private boolean isSelected;

    private double distance;

    public static StoreListItem buildInstanceByJSON(JSONObject object){
        StoreListItem ret = new StoreListItem(0);
        ret.analysisJson(object);
        return  ret;
    }

    /**
     * The int id is widened into the long field; analysisJson later replaces it with store_id.
     */
    public StoreListItem(int storeID) {
        this.storeID = storeID;
        this.isSelected = false;

        this.distance = -1d;
    }

    /**
     * The caller's coordinates go first and the store's second. Call it after analysisJson,
     * otherwise the store point is still 0, 0.
     */
    public StoreListItem calculateDistance(double la, double lo){
        this.distance = Utils.getDistance(la, lo, this.storeLa, this.storeLo);

        return  this;
    }

    public void analysisJson(JSONObject object){
        // store_status must be present, because the Integer from getInteger is unboxed. The
        // numeric keys below use the Value getters, which give 0 when missing, and absent strings
        // become null.
        status = object.getInteger("store_status");
        storeID = object.getLongValue("store_id");
        viewCount = object.getLongValue("store_views_count");
        purchase = object.getLongValue("order_cnt");
        storeAddress = object.getString("store_address");
        storeTitle = object.getString("store_title");
        storePic = object.getString("store_main_pic");
        storeLo = object.getDoubleValue("store_lo");
        storeLa = object.getDoubleValue("store_la");
        starScore = object.getDoubleValue("star_score");
        tagDesc = object.getString("tag_description");
        tagPic = object.getString("tag_main_pic");
        tel = object.getString("store_tel");
    }

    /**
     * Returns the tag picture read from tag_main_pic.
     */
    public String getMarkUrl(){
        return this.tagPic;
    }

    public double getStar_score() {
        return starScore;
    }

    public double getStoreLo() {
        return storeLo;
    }

    public double getStoreLa() {
        return storeLa;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStorePic() {
        return storePic;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public long getStoreID() {
        return storeID;
    }

    public long getPurchase() {
        return purchase;
    }

    public long getViewCount() {
        return viewCount;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * -1 means no distance has been calculated yet.
     */
    public double getDistance() {
        return distance;
    }

    public String getTel() {
        return tel;
    }
}
