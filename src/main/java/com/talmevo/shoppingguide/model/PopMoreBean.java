/*
 * One item of the "more" pop-up, holding only its display name.
 */
package com.talmevo.shoppingguide.model;

/**
 * "更多"弹出框项目
 */
public class PopMoreBean {

    private String itemName;

    public PopMoreBean() {
    }

    public PopMoreBean(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }
}
