/*
 * Product model that fastjson fills from more than one response shape. alternateNames let one
 * field read a mall key, a taopei key or a plain key, so the same class parses product lists,
 * taopei items and order rows. SKUs and image URLs are not parsed at all; they start as empty
 * lists that other code fills through the getters.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A mall product, or a taopei (parts) product when type is 1. Also parsed from flat order rows,
 * so the id comes only from "prod_id" (an order row's "id" is the order's).
 */
public class Product implements Serializable {

    @JSONField(name = "prod_id")
    private int id;
    /**
     * name sets the key used when writing JSON; alternateNames lists every key accepted when
     * reading, so a taopei row fills title from taopei_title.
     */
    @JSONField(name = "prod_title", alternateNames = {"prod_title", "taopei_title"})
    private String title;
    @JSONField(name = "prod_sub_title")
    private String subTitle;
    @JSONField(name = "prod_main_pic")
    private String picUrl;
    /**
     * Price is read from prod_price, price or taopei_price, whichever the row has.
     */
    @JSONField(name = "prod_price", alternateNames = {"prod_price", "price", "taopei_price"})
    private float price;
    @JSONField(name = "prod_freight_price", alternateNames = {"prod_freight_price", "taopei_freight_price"})
    private float freightPrice;
    @JSONField(name = "sell_count")
    private int sellCount;
    @JSONField(name = "ad_logo_url")
    private String adLogoUrl;
    /**
     * 0 when the key is missing, i.e. an ordinary mall product.
     */
    @JSONField(name = "prod_type")
    private int type;                           //1 淘配商品
    /**
     * HTML, or plain text for type 1.
     */
    @JSONField(name = "prod_detail", alternateNames = {"prod_detail", "taopei_desc"})
    private String desc;
    /**
     * Read from is_favorite; setFavorite changes only this object, not the server.
     */
    @JSONField(name = "is_favorite")
    private boolean isFavorite;
    @JSONField(name = "is_my_store_prod")
    private boolean isMyStoreProduct;
    @JSONField(name = "store_id")
    private long storeId;
    /**
     * Store phone for taopei items and other rows alike, read from either key.
     */
    @JSONField(name = "taopei_tel", alternateNames = {"taopei_tel", "store_tel"})
    private String storeTel;
    @JSONField(name = "taopei_storage_count")
    private int stockCount;
    @JSONField(name = "taopei_fit_car")
    private String fitCarModel;
    /**
     * 0 原厂件, 1 副厂件, 99 not chosen yet.
     */
    @JSONField(name = "taopei_parts_type")
    private int partsType = 99;
    /**
     * Never read or written as JSON, so it is empty after parsing; getSKUs has no setter and hands
     * out this list to be filled in place.
     */
    @JSONField(deserialize = false, serialize = false)
    private List<ProductSKU> SKUs = new ArrayList<>();
    @JSONField(deserialize = false, serialize = false)
    private ArrayList<String> imageUrls = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Rounded to two decimals, e.g. 12.345 gives "￥12.35".
     */
    public String getDisplayPrice() {
        // Math.round gives an int count of cents, divided back to a float, so whole amounts keep
        // one decimal: 12 gives "￥12.0", and 12.5 gives "￥12.5".
        return "￥" + (Math.round(getPrice() * 100) / 100f);
    }

    public float getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(float freightPrice) {
        this.freightPrice = freightPrice;
    }

    public int getSellCount() {
        return sellCount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean isMyStoreProduct() {
        return isMyStoreProduct;
    }

    public void setMyStoreProduct(boolean myStoreProduct) {
        isMyStoreProduct = myStoreProduct;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public String getFitCarModel() {
        return fitCarModel;
    }

    public void setFitCarModel(String fitCarModel) {
        this.fitCarModel = fitCarModel;
    }

    public int getPartsType() {
        return partsType;
    }

    public void setPartsType(int partsType) {
        this.partsType = partsType;
    }

    public List<ProductSKU> getSKUs() {
        return SKUs;
    }

    /**
     * Returns the live list under its List type; callers add to it directly.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }
}
