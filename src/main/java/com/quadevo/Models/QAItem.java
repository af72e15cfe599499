/*
 * Holds one question post with its author, text, images and answers, read from a fastjson object.
 * buildInstanceByJson runs analysisJson on a fresh item. analysisJson clears both lists, copies
 * the fields and rebuilds the image list through setImageListByJson's sorted insertion. The
 * getters return the live lists, so changes made by callers affect this item.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class QAItem implements Serializable {
    private  long id;
    private  int uid;
    private  String iconUrl;
    private  String userName;
    private  String content;
    private  String title;
    private  ArrayList<QADetailInfo> answerList;
    private  String createDate;
    private  ArrayList<QAImage> imageList;
    private  int answerCnt;
    private  int likeCnt;
    private  boolean isGood;

    /**
     * Returns null when the JSON has no "id" key, so callers must check the result.
     */
    public static QAItem buildInstanceByJson(JSONObject jsonObject){
        QAItem ret = new QAItem(0);
        if(!ret.analysisJson(jsonObject)) {
            ret = null;
        }
        return ret;
    }

    public QAItem(long id) {
        this.id = id;
        this.imageList = new ArrayList<>();
        this.answerList = new ArrayList<>();
    }

    /**
     * A null array returns false and leaves the images untouched; otherwise the list is rebuilt
     * from scratch.
     */
    public boolean setImageListByJson(JSONArray jsonArray){
        boolean ret = true;

        if(jsonArray != null) {
            this.imageList.clear();

            for (int i = 0; i < jsonArray.size(); i++) {
                QAImage temp = QAImage.buildInstanceByJson(jsonArray.getJSONObject(i));
                // The insertion point is the first existing image whose compare(temp) is zero or
                // more. Example: results -1, -1, 0 give index 2, so temp becomes third. A tie goes
                // ahead of the equal image.
                int index = 0;
                for (int j = 0; j < this.imageList.size(); j++) {
                    if (this.imageList.get(j).compare(temp) >= 0) {
                        break;
                    } else {
                        index++;
                    }
                }

                this.imageList.add(index, temp);
            }
        }else {
            ret = false;
        }

        return ret;
    }

    /**
     * jsonObject must not be null. Without "id" nothing changes and false is returned.
     */
    public boolean analysisJson(JSONObject jsonObject){
        boolean ret = true;

        if(jsonObject.containsKey("id")) {
            this.answerList.clear();
            clearImageList();

            // good_type, aswer_cnt and prise_cnt are written only when present, so earlier values
            // are kept otherwise. The other fields become null or 0 when their key is missing.
            if(jsonObject.containsKey("good_type")){
                int i = jsonObject.getIntValue("good_type");
                // Any nonzero value, not only 1, counts as good.
                this.isGood = (i != 0);
            }

            this.id = jsonObject.getLongValue("id");

            if(jsonObject.containsKey("aswer_cnt")){
                this.answerCnt = jsonObject.getIntValue("aswer_cnt");
            }

            this.createDate = jsonObject.getString("create_date");
            this.content = jsonObject.getString("msg_content");
            this.uid = jsonObject.getIntValue("uid");

            if(jsonObject.containsKey("prise_cnt")) {
                this.likeCnt = jsonObject.getIntValue("prise_cnt");
            }

            this.title = jsonObject.getString("msg_title");
            this.userName = jsonObject.getString("user_name");
            this.iconUrl = jsonObject.getString("img");
            // Its false result for a missing "img_list" is ignored. The list was already cleared
            // above, so the item simply has no images.
            this.setImageListByJson(jsonObject.getJSONArray("img_list"));

            JSONArray jsonArray = jsonObject.getJSONArray("answer_list");

            if(jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    this.answerList.add(QADetailInfo.buildInstanceByJson(jsonArray.getJSONObject(i)));
                }
            }

            // Null text stays null; only non-null text is trimmed.
            if(this.content != null){
                this.content = this.content.trim();
            }

            if(this.title != null){
                this.title = this.title.trim();
            }
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Argument order is title first, then content.
     */
    public  void setContent(String title, String content){
        this.content = content;
        this.title = title;
    }

    public void setUserInfo(String name, String icon_url){
        this.userName = name;
        this.iconUrl = icon_url;
    }

    public void setQAInfo(String time, int cnt, boolean isGood){
        this.createDate = time;
        this.answerCnt = cnt;
        this.isGood = isGood;
    }

    public boolean getIsGood(){
        return this.isGood;
    }

    public int getLikeCnt(){
        return this.likeCnt;
    }

    public int getUid() {
        return uid;
    }

    public long getId() {
        return id;
    }

    public int getAnswerCnt() { return this.answerCnt;}

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContentStr(){
        return  this.content;
    }

    /**
     * Returns the text before the first space, so "A B" gives "A". A null or empty createDate
     * gives an empty string.
     */
    public String getTime(){
        String ret = "";

        if(this.createDate != null) {
            if (this.createDate.length() > 0) {
                String[] temp = this.createDate.split(" ");
                ret = temp[0];
            }
        }

        return ret;
    }

    public ArrayList<QAImage> getImageList(){
        return this.imageList;
    }

    public ArrayList<QADetailInfo> getAnswerList(){
        return this.answerList;
    }

    public void clearImageList(){
        this.imageList.clear();;
    }
}
