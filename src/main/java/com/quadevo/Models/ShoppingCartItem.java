/*
 * Cart line record that fastjson maps to and from JSON through the field annotations, plus a
 * checked flag and a SKU list kept out of JSON. The display getters format prices as strings
 * prefixed with ￥ and rounded to two decimals. clone gives a field-by-field copy. The nested
 * classes only hold int constants, and nothing in this class compares its fields against them.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShoppingCartItem implements Serializable, Cloneable {
    /**
     * Deserialization accepts either "id" or "cart_id" for this field.
     */
    @JSONField(alternateNames = {"id","cart_id"})
    private int id;

    @JSONField(name = "cart_type")
    private int type;

    @JSONField(name = "prod_status")
    private int state;

    @JSONField(name="prod_id")
    private int prodId;

    @JSONField(name = "prod_title")
    private String prodTitle;

    @JSONField(name = "prod_main_pic")
    private String prodPicUrl;

    @JSONField(name = "find_status")
    private int findState;

    @JSONField(name = "sku_id")
    private int skuId;

    @JSONField(name = "prod_desc")
    private String skuDesc;

    @JSONField(name = "prod_nums")
    private int skuNumber;

    @JSONField(name = "prod_price")
    private float skuProductPrice;

    /**
     * The date text must match this pattern when parsed, and it is written in the same form.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss" , name = "create_date")
    private Date createDate;

    @JSONField(name = "prod_freight_price")
    private float skuProductFreightPrice;

    @JSONField(name="prod_type")
    private int prodType;

    /**
     * Not serialized or deserialized, so after parsing it is the empty list from this initializer
     * until setSKUs is called.
     */
    @JSONField(serialize = false, deserialize = false)
    private List<ProductSKU> SKUs = new ArrayList<>();

    /**
     * Has no annotation, so fastjson uses the name checked through isChecked and setChecked.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getProdId() {
        return prodId;
    }

    public void setProdId(int prodId) {
        this.prodId = prodId;
    }

    public String getProdTitle() {
        return prodTitle;
    }

    public void setProdTitle(String prodTitle) {
        this.prodTitle = prodTitle;
    }

    public String getProdPicUrl() {
        return prodPicUrl;
    }

    public void setProdPicUrl(String prodPicUrl) {
        this.prodPicUrl = prodPicUrl;
    }

    public int getFindState() {
        return findState;
    }

    public void setFindState(int findState) {
        this.findState = findState;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }


    public String getSkuDesc() {
        return skuDesc;
    }

    public void setSkuDesc(String skuDesc) {
        this.skuDesc = skuDesc;
    }


    public int getSkuNumber() {
        return skuNumber;
    }

    public void setSkuNumber(int skuNumber) {
        this.skuNumber = skuNumber;
    }

    public float getSkuProductPrice() {
        return skuProductPrice;
    }

    public void setSkuProductPrice(float skuProductPrice) {
        this.skuProductPrice = skuProductPrice;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public float getSkuProductFreightPrice() {
        return skuProductFreightPrice;
    }

    public void setSkuProductFreightPrice(float skuProductFreightPrice) {
        this.skuProductFreightPrice = skuProductFreightPrice;
    }

    public int getProdType() {
        return prodType;
    }

    public void setProdType(int prodType) {
        this.prodType = prodType;
    }

    /**
     * Rounds to two decimals. Example: 9.999 gives Math.round(999.9) = 1000, which is cast to
     * float and divided to 10.0, giving "￥10.0". Trailing zeros are not padded, so 12.5 shows as
     * "￥12.5".
     */
    public String getDisplayProductPrice() {
        return "￥" + (float)Math.round(getSkuProductPrice() * 100) / 100;
    }

    /**
     * Same rounding and formatting as the product price, applied to the freight price.
     */
    public String getDisplayProductFreightPrice() {
        return "￥" + (float)Math.round(getSkuProductFreightPrice() * 100) / 100;
    }

    public List<ProductSKU> getSKUs() {
        return SKUs;
    }

    /**
     * Stores the given list itself, so later changes by the caller show here.
     */
    public void setSKUs(List<ProductSKU> SKUs) {
        this.SKUs = SKUs;
    }

    @Override
    public Object clone() {
        ShoppingCartItem stu = null;
        try{
            stu = (ShoppingCartItem)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stu;
    }

    /**
     * Plain int constants grouped by name; none of them is referenced in this class.
     */
    public static class FindState {
        public static final int FINDING = 0;
        public static final int FINDED = 1;
        public static final int FINDFAILED = 2;
    }

    public static class CartItemState {
        public static final int NORMAL = 0;
        public static final int UNDERSTOCK = 1;
        public static final int SOLD_OUT = 2;
        public static final int FIND_PROD = 88;
    }

    public static class CartType {
        public static final int NORMAL = 0;
        public static final int FIND = 1;
    }
}
