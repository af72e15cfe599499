/*
 * Holds a store's full profile, its worker units and its taopei products, read from a JSON object
 * with a "base" part and two top-level lists. analysisWithJson fills the arrays and scalar fields.
 * Absent keys leave earlier array values in place, except the marks, which are reset to null. The
 * string-array getters flatten services and images into names and URLs. getCurrentDistance
 * measures from the position held by App's location service.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadevo.Application.App;
import com.quadevo.Utils.Utils;

import java.io.Serializable;

public class StoreDetailInfo implements Serializable {
    private long storeID;
    private long cityID;
    private long viewsCount;
    private long purchaseCount;
    private String address;
    private String workTime;
    private String title;
    private String tel;
    private String iconUrl;
    private String cityName;
    private String publishStr;
    private String description;
    private double lo;
    private double la;
    private int statue;

    private StoreMarkUnit[] mark;
    /**
     * Each entry comes from one element of base's "pay_label" array.
     */
    private StoreServiceUnit[] services;
    private StoreImageUnit[] images;
    private StoreWorkerUnit[] workerUnits;
    /**
     * Filled from "taopei_list"; null until that key is seen.
     */
    private Product[] taopeiProducts;

    /**
     * Never returns null. A missing "base" leaves the constructor's id of 0 and most fields at
     * their defaults.
     */
    public static StoreDetailInfo buildInstanceByJSON(JSONObject obj){
        StoreDetailInfo ret = new StoreDetailInfo(0);
        ret.analysisWithJson(obj);
        return ret;
    }

    public StoreDetailInfo(long ID){
        storeID = ID;
    }

    public void analysisWithJson(JSONObject obj){
        // obj must not be null. base may be null, in which case only the technician and taopei
        // lists are read.
        JSONObject base = obj.getJSONObject("base");
        JSONArray tempArr = obj.getJSONArray("technician_list");
        int len;


        // An absent list keeps the previous array, which is null on a fresh item. An empty list
        // gives a zero-length array.
        if(tempArr != null) {
            len = tempArr.size();
            workerUnits = new StoreWorkerUnit[len];

            for(int i = 0; i < len; i++){
                workerUnits[i] = StoreWorkerUnit.buildInstanceByJSON(tempArr.getJSONObject(i));
            }
        }

        tempArr = obj.getJSONArray("taopei_list");
        if(tempArr != null) {
            len = tempArr.size();
            taopeiProducts = new Product[len];

            for(int i = 0; i < len; i++){
                // Each element is turned back into JSON text and parsed as a Product, so Product's
                // own field mapping decides which keys are used.
                taopeiProducts[i] = JSON.parseObject(tempArr.getJSONObject(i).toJSONString(),Product.class);
            }
        }

        if(base != null) {
            // store_status must be present whenever base is, since the Integer result is unboxed
            // into an int.
            statue = base.getInteger("store_status");
            tempArr = base.getJSONArray("pay_label");

            if (tempArr != null) {
                len = tempArr.size();
                services = new StoreServiceUnit[len];

                for(int i = 0; i < len; i++){
                    services[i] = StoreServiceUnit.buildInstanceByJSON(tempArr.getJSONObject(i));
                }
            }


            tempArr = base.getJSONArray("imgs");

            if (tempArr != null) {
                len = tempArr.size();
                images = new StoreImageUnit[len];

                for(int i = 0; i < len; i++){
                    images[i] = StoreImageUnit.buildInstacneByJSON(tempArr.getJSONObject(i));
                }
            }


            cityID = base.getLongValue("store_city_id");
            // The store id from JSON replaces the id given to the constructor.
            storeID = base.getLongValue("store_id");
            viewsCount = base.getLongValue("store_views_count");
            purchaseCount = base.getLongValue("order_cnt");
            address = base.getString("store_address");
            workTime = base.getString("store_work_time");
            title = base.getString("store_title");
            tel = base.getString("store_tel");
            iconUrl = base.getString("store_main_pic");
            JSONArray arr = base.getJSONArray("mark");

            // Marks, unlike services and images, become null when the array is empty or absent, so
            // callers of getMarks must handle null.
            if (arr != null && arr.size() > 0) {
                this.mark = new StoreMarkUnit[arr.size()];

                for (int i = 0 ; i < arr.size(); i++ ){
                    this.mark[i] = StoreMarkUnit.buildInstanceByJSON(arr.getJSONObject(i));
                }
            }else{
                this.mark = null;
            }

            cityName = base.getString("store_city_name");
            publishStr = base.getString("store_bulletin");
            description = base.getString("store_description");

            // Both getDouble results are unboxed, so a missing or unreadable value throws. Both
            // coordinates then take fixed fallback values, even if store_lo was read fine.
            try{
                lo = base.getDouble("store_lo");
                la = base.getDouble("store_la");
            }catch (Exception e){
                lo = 116.544;
                la = 39.951;

                e.printStackTrace();
            }
        }
    }

    public int getStatue() {
        return statue;
    }

    public long getCityID() {
        return cityID;
    }

    public void setCityID(long cityID) {
        this.cityID = cityID;
    }

    public long getStoreID() {
        return storeID;
    }

    public long getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(long viewsCount) {
        this.viewsCount = viewsCount;
    }

    public long getPurchaseCount() {
        return purchaseCount;
    }

    public void setPurchaseCount(long purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPublishStr() {
        return publishStr;
    }

    public void setPublishStr(String publishStr) {
        this.publishStr = publishStr;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public StoreMarkUnit[] getMarks() {
        return mark;
    }

    public StoreServiceUnit[] getServices() {
        return services;
    }

    public StoreImageUnit[] getImages() {
        return images;
    }

    /**
     * Returns an empty array, never null, when services were not set. Otherwise it holds one name
     * per service, in array order.
     */
    public String[] getServicesString(){
        StoreServiceUnit[] ser = getServices();
        String[] ret;

        if(ser == null){
            ret = new String[]{};
        }else{
            ret = new String[ser.length];

            for(int i = 0; i < ser.length; i++){
                ret[i] = ser[i].getName();
            }
        }

        return ret;
    }

    public String[] getImageUrl(){
        StoreImageUnit[] imgs = getImages();
        String[] ret;

        if(imgs == null){
            ret = new String[]{};
        }else{
            ret = new String[imgs.length];

            for(int i = 0; i < imgs.length; i++){
                // Entries built from null JSON elements are null, and their URL slot is null too.
                // No images gives an empty array.
                ret[i] = imgs[i] == null ? null : imgs[i].getUrl();
            }
        }

        return ret;
    }

    /**
     * Reads the position held by App's location service at call time and passes the store point
     * first to Utils.getDistance.
     */
    public double getCurrentDistance(){
        double dst_la = this.getLa();
        double dst_lo = this.getLo();
        double la =  App.getInstance().locationService.la;
        double lo =  App.getInstance().locationService.lo;
        return Utils.getDistance(dst_la, dst_lo, la, lo);
    }

    /**
     * Counts zero both when the technician list was absent and when it was empty.
     */
    public int getWorkerCount(){
        return workerUnits == null ? 0 : workerUnits.length;
    }

    /**
     * Null when there are no worker units.
     */
    public StoreWorkerUnit getFirstWorkerUnit(){
        return workerUnits != null && workerUnits.length > 0 ? workerUnits[0] : null;
    }

    /**
     * Returns the internal array, which may be null.
     */
    public StoreWorkerUnit[] getWorkers(){
        return workerUnits;
    }

    public Product[] getTaopeiProducts() {
        return taopeiProducts;
    }

    public void setTaopeiProducts(Product[] taopeiProducts) {
        this.taopeiProducts = taopeiProducts;
    }
}
