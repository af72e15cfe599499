package com.quadevo.UI.Myself.Models;

/**
 * An order-status entry on the "我的" page (icon, name and count badge).
 */
public class OrderItem {

    private String identifier;//标记，用于区分跳转

    private int iconId;//图标资源id

    private String name;

    private int unreadCount;

    public OrderItem(String identifier, int iconId, String name, int unreadCount) {
        this.identifier = identifier;
        this.iconId = iconId;
        this.name = name;
        this.unreadCount = unreadCount;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
