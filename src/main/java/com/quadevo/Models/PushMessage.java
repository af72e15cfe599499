/*
 * Push message model parsed by fastjson: id, title, body, icon URL, a read flag and a raw payload
 * string.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A pushed message. payload is a JSON string naming the screen to open ("action" and its ids).
 */
public class PushMessage implements Serializable {

    /**
     * Server id from msg_id, 0 when absent.
     */
    @JSONField(name = "msg_id")
    private int id;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "content")
    private String content;
    /**
     * The field is named iconUri but reads the icon_url key.
     */
    @JSONField(name = "icon_url")
    private String iconUri;
    /**
     * Kept as unparsed text; a reader has to parse the JSON itself to find the action.
     */
    @JSONField(name = "payload")
    private String payload;
    /**
     * Read from "state": 1 means read.
     */
    @JSONField(name = "state")
    private boolean isRead;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Changes only this object; telling the server a message was read needs a separate request.
     */
    public void setRead(boolean read) {
        isRead = read;
    }
}
