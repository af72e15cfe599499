/*
 * Plain data holder for one menu row, read by MenuItemAdapter to decide which text, icons, spacer,
 * radio button and arrow the row shows. Being Serializable lets an instance be put in a Bundle and
 * passed to another screen. Every field can be changed through its setter, but the change appears
 * on screen only after the adapter binds the row again.
 */
package com.quadevo.UI.Myself.Models;

import java.io.Serializable;

/**
 * 这个类继承自 Serializable 接口，用于保存菜单项，用于传参。有具体的参数设置。
 */
public class MenuItem implements Serializable {

    private String identifier;//标记，用于区分跳转

    private String iconUri;//显示 IconImageView

    private String subIconUri;//显示 SubIconImageView

    private String title;//正文

    private String subTitle;//副标题

    private boolean needBlank;//是否在该行的下面添加空格

    private boolean isShowRadioButton;//是否显示radioButton

    private boolean isRadioButtonChecked;//radioButton是否被选中

    /**
     * The arrow shows unless a caller passes false to the full constructor or calls the setter.
     */
    private boolean isShowArrowImageView = true;//是否显示右边箭头Icon


    /** 构造器
     * @param identifier 标记，用于区分跳转
     * @param iconUri 左边图标
     * @param title 正文
     */
    public MenuItem(String identifier, String iconUri, String subIconUri, String title, String subTitle, boolean needBlank) {
        // Builds an ordinary navigation row with the radio button hidden and unchecked and the
        // arrow shown. The Javadoc above leaves out subIconUri, subTitle and needBlank. A null or
        // empty icon URI makes the adapter hide that image.
        this.identifier = identifier;
        this.iconUri = iconUri;
        this.subIconUri = subIconUri;
        this.title = title;
        this.subTitle = subTitle;
        this.needBlank = needBlank;
        this.isShowRadioButton = false;
        this.isRadioButtonChecked = false;
        this.isShowArrowImageView = true;
    }

    /**
     * Full form for rows that need a radio button or must hide the arrow. For example, a choice
     * row passes isShowRadioButton true, isRadioButtonChecked for the current choice and
     * isShowArrowImageView false.
     */
    public MenuItem(String identifier,  String iconUri, String subIconUri, String title, String subTitle, boolean needBlank, boolean isShowRadioButton, boolean isRadioButtonChecked, boolean isShowArrowImageView) {
        this.identifier = identifier;
        this.iconUri = iconUri;
        this.subIconUri = subIconUri;
        this.title = title;
        this.subTitle = subTitle;
        this.needBlank = needBlank;
        this.isShowRadioButton = isShowRadioButton;
        this.isRadioButtonChecked = isRadioButtonChecked;
        this.isShowArrowImageView = isShowArrowImageView;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getSubIconUri() {
        return subIconUri;
    }

    public void setSubIconUri(String subIconUri) {
        this.subIconUri = subIconUri;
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

    public boolean isNeedBlank() {
        return needBlank;
    }

    public void setNeedBlank(boolean needBlank) {
        this.needBlank = needBlank;
    }

    public boolean isShowRadioButton() {
        return isShowRadioButton;
    }

    public void setShowRadioButton(boolean showRadioButton) {
        isShowRadioButton = showRadioButton;
    }

    public boolean isRadioButtonChecked() {
        return isRadioButtonChecked;
    }

    /**
     * Only the model changes here; the RadioButton reflects it the next time the adapter binds
     * this row.
     */
    public void setRadioButtonChecked(boolean radioButtonChecked) {
        isRadioButtonChecked = radioButtonChecked;
    }

    public boolean isShowArrowImageView() {
        return isShowArrowImageView;
    }

    public void setShowArrowImageView(boolean showArrowImageView) {
        isShowArrowImageView = showArrowImageView;
    }
}
