/*
 * One item of the share pop-up: a display name and an int icon value, both set only by the
 * two-argument constructor.
 */
package com.talmevo.shoppingguide.model;

/**
 * 分享弹出框项目
 */
public class PopShareBean {

    private String itemName;
    private int itemIcon;

    public PopShareBean() {
    }

    public PopShareBean(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemIcon() {
        return itemIcon;
    }
}
