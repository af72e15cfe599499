/*
 * Carries a display name, avatar URL and id, read from the JSON keys vest_img, vest_name and id,
 * or built from App's default user.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Application.App;

import java.io.Serializable;

public class QAMaskItem implements Serializable{
    private  String iconUrl;
    private String userName;
    private long ID;


    public static QAMaskItem buildInstanceByJson(JSONObject info){
        QAMaskItem ret = new QAMaskItem();
        ret.analysisJson(info);
        return  ret;
    }

    public static QAMaskItem getSelfItem(){
        QAMaskItem ret = new QAMaskItem();

        if(App.getDefaultUser() != null){
            ret.iconUrl = App.getDefaultUser().getAvatarUrl();
            ret.userName = App.getDefaultUser().getName();
            // -1 marks the item built from App's default user. With no default user the fields
            // stay null and ID stays 0.
            ret.ID = -1;
            ret.userName += "(自己)";
        }
        return ret;
    }

    public void analysisJson(JSONObject info){
        this.iconUrl = info.getString("vest_img");
        this.userName = info.getString("vest_name");
        // "id" must be present, because the boxed Long from getLong is unboxed into a long.
        this.ID = info.getLong("id");
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public  long getID(){
        return  this.ID;
    }
}
