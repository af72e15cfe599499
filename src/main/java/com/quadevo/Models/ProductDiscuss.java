/*
 * Review row as fastjson parses it: the product's id, title and main picture under the same keys
 * Product reads, the reviewer's name and avatar, the text, and the time it was written.
 */
package com.quadevo.Models;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class ProductDiscuss implements Serializable {

    /**
     * prod_id, the same key Product.id reads, so a review can be matched to its product by id.
     */
    @JSONField(name = "prod_id")
    private int productId;
    @JSONField(name = "prod_title")
    private String productTitle;
    @JSONField(name = "prod_main_pic")
    private String productPicUrl;
    @JSONField(name = "user_name")
    private String userName;
    /**
     * Avatar URL from user_img; null when the row has none.
     */
    @JSONField(name = "user_img")
    private String userAvatarUrl;
    /**
     * Plain text as stored; no length limit or trimming happens here.
     */
    @JSONField(name = "discuss_content")
    private String discussContent;
    /**
     * Parsed from "yyyy-MM-dd HH:mm:ss" text, which carries no time zone.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss", name = "create_date")
    private Date discussCreateDate;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public String getDiscussContent() {
        return discussContent;
    }

    public void setDiscussContent(String discussContent) {
        this.discussContent = discussContent;
    }

    public Date getDiscussCreateDate() {
        return discussCreateDate;
    }

    public void setDiscussCreateDate(Date discussCreateDate) {
        this.discussCreateDate = discussCreateDate;
    }
}
