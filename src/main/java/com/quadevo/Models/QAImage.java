/*
 * Holds one image's id, position and URL, filled from a JSONObject. compare orders images by
 * position alone.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class QAImage implements Serializable {
    private long id;
    private int index;
    private String url;
    
    public static QAImage buildInstanceByJson(JSONObject object) {
        // The -1 id is always overwritten by analysisByJson, which sets 0 when "id" is missing.
        // object must be non-null.
        QAImage ret = new QAImage(-1);
        ret.analysisByJson(object);
        return ret;
    }

    public QAImage(long id) {
        this.id = id;
    }

    public void analysisByJson(JSONObject object) {
        index = object.getIntValue("pic_seq");
        id = object.getLongValue("id");
        url = object.getString("pic_url");
    }

    /**
     * Compares only pic_seq positions, ascending, and ignores id: index 2 against 5 gives -1, and
     * equal positions give 0.
     */
    public int compare(QAImage item) {
        int id1 = this.getIndex();
        int id2 = item.getIndex();

        return (id1 > id2 ? 1 : (id1 < id2 ? -1 : 0));
    }

    public int getIndex() {
        return index;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
