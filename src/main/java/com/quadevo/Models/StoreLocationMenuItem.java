/*
 * Node of an area menu tree. Each item has an id, a parent id, a caption, its own list of child
 * items, and selection and sub-view flags. Items come from JSON area records or are copied from
 * another item. The chainable setters return the item itself.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class StoreLocationMenuItem {
    private long ID;
    private long parentID;
    private String captionStr;
    private boolean selectedBool;
    private boolean subviewBool;
    private ArrayList<StoreLocationMenuItem> subItems;
    private String subStr;

    public static StoreLocationMenuItem buildMenuItemWithJSON(JSONObject jsonObject){
        StoreLocationMenuItem ret = new StoreLocationMenuItem(0);
        ret.analysisJSON(jsonObject);
        return ret;
    }

    /**
     * Copies the id, parent id, flags and caption only. The copy starts with no children and no
     * sub-caption, so getViewStr shows the caption.
     */
    public static StoreLocationMenuItem buildMenuItemWithInstance(StoreLocationMenuItem item){
        StoreLocationMenuItem ret = new StoreLocationMenuItem(0);
        ret.ID = item.ID;
        ret.parentID = item.parentID;
        ret.selectedBool = item.selectedBool;
        ret.subviewBool = item.subviewBool;
        ret.captionStr = item.captionStr;

        return ret;
    }

    public StoreLocationMenuItem(long ID){
        this.ID = ID;
        // Fixed default caption until analysisJSON or setCaptionStr replaces it.
        this.captionStr = "当前位置";
        this.selectedBool = false;
        this.subviewBool = false;
        this.subItems = new ArrayList<StoreLocationMenuItem>();
        this.subStr = null;
    }

    public void analysisJSON(JSONObject jsonObject) {
        this.ID = jsonObject.getLong("area_id");
        // area_level, area_id and area_parent_id must be present, since their boxed values are
        // unboxed. Only levels above 1 mark an item as a sub-view, so level 1 gives false.
        this.subviewBool = jsonObject.getInteger("area_level") > 1;
        this.captionStr = jsonObject.getString("area_name");
        this.parentID = jsonObject.getLong("area_parent_id");
        this.selectedBool = false;
    }

    public void addSubItem(StoreLocationMenuItem  item){
        this.subItems.add(item);
    }

    /**
     * Copies the entries into this item's own list. Passing the list from getSubItems leaves it
     * empty, since that list is cleared first.
     */
    public void setSubItems(ArrayList<StoreLocationMenuItem> item){
        this.subItems.clear();
        this.subItems.addAll(item);
    }

    public void clearSubItems(){
        this.subItems.clear();
    }

    public ArrayList<StoreLocationMenuItem> getSubItems() {
        return  this.subItems;
    }


    /**
     * A sub-caption, once set, is shown instead of the caption; setting it back to null restores
     * the caption.
     */
    public String getViewStr(){
        return this.subStr != null ? subStr : this.captionStr;
    }

    public String getCaptionStr() {
        return captionStr;
    }

    public StoreLocationMenuItem setCaptionStr(String captionStr) {
        this.captionStr = captionStr;
        return this;
    }

    public StoreLocationMenuItem setSubCaptionStr(String str){
        this.subStr = str;
        return this;
    }

    public boolean isSelected() {
        return selectedBool;
    }

    public StoreLocationMenuItem setSelected(boolean selectedBool) {;
        this.selectedBool = selectedBool;
        return this;
    }

    public boolean isSubview() {
        return subviewBool;
    }

    public StoreLocationMenuItem setSubview(boolean subviewBool) {
        this.subviewBool = subviewBool;
        return this;
    }

    public long getID() {
        return ID;
    }

    public long getParentID() {
        return  parentID;
    }
}
