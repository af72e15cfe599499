/*
 * Holds one message entry, filled by hand from a fastjson JSONObject rather than through
 * annotations. buildInstanceByJson creates an instance, and analysisJsonInfo copies keys into
 * fields, turning integer flags into booleans and trimming text. After that, only the like count
 * and liked flag can change, through addLike and setIsLiked; every other field has a getter only.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class QADetailInfo implements Serializable {
    private long Id;
    private long toAnsId;
    private long UID;
    private long toMsgId;
    private String date;
    private String msgContent;
    private String username;
    private String iconUrl;
    private int like;

    private String ansImage;
    private String ansName;

    private boolean selfAnsBool;
    private boolean likedBool;
    private boolean toSelfBool;

    public long getID(){
        return Id;
    }

    public long getToAnsId(){
        return toAnsId;
    }

    public long getUID(){
        return UID;
    }

    public long getToMsgId(){
        return toMsgId;
    }

    /**
     * Returns the text before the first space, the whole string when there is no space, and ""
     * when date is null.
     */
    public String getDate(){
        return this.date!=null? this.date.split(" ")[0]:"";
    }

    public String getMsgContent(){
        return this.msgContent;
    }

    public String getUsername(){
        return this.username;
    }

    public String getIconUrl(){
        return this.iconUrl;
    }

    public int getLike(){
        return this.like;
    }

    /**
     * Changes only this object's count, with no upper bound and no check of likedBool.
     */
    public void addLike(){
        this.like += 1;
    }

    public boolean isSelfAnsBool() {
        return selfAnsBool;
    }

    public boolean isLikedBool() {
        return likedBool;
    }

    public void setIsLiked(boolean isLiked){
        likedBool = isLiked;
    }

    public String getAnsName(){
        return ansName;
    }

    public String getAnsImage(){
        return ansImage;
    }

    public boolean isToSelfBool() {
        return toSelfBool;
    }

    /**
     * Returns null for a null input instead of an empty instance.
     */
    public static QADetailInfo buildInstanceByJson(JSONObject info) {
        QADetailInfo ret = null;
        if(info != null) {
            ret = new QADetailInfo();
            ret.analysisJsonInfo(info);
        }
        return ret;
    }

    public void analysisJsonInfo(JSONObject info) {
        // getLongValue and getIntValue give 0 for a missing key, and getString gives null, so a
        // sparse object still parses.
        Id = info.getLongValue("id");
        toAnsId = info.getLongValue("to_answer_id");
        UID = info.getLongValue("uid");
        toMsgId = info.getLongValue("to_msg_id");
        date = info.getString("create_date");
        msgContent = info.getString("msg_content");
        username = info.getString("user_name");
        iconUrl = info.getString("img");
        like = info.getIntValue("prise_cnt");
        // Any nonzero value, including a negative one, becomes true. A missing key reads as 0 and
        // so becomes false.
        int temp = info.getIntValue("b_self");
        selfAnsBool = temp==0?false:true;
        temp = info.getIntValue("b_to_self");       //是否与楼主同一人
        toSelfBool = temp==0?false:true;
        temp = info.getIntValue("b_prise");
        likedBool = (temp==0?false:true);
        ansName = info.getString("to_answer_name");
        ansImage = info.getString("to_answer_img");
        // Trimming runs only after the null checks, so absent text stays null instead of throwing.
        if(msgContent != null)
            msgContent = msgContent.trim();
        if(username!=null)
            username=username.trim();
    }
}
