/*
 * Holds one tab's title; setTitle stores it, and getTabTitle returns it, null until set.
 */
package com.talmevo.shoppingguide.ui.widget.tablayout;

/**
 * 标签项
 */
public class TabEntity {

    private String title;

    public TabEntity() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTabTitle() {
        return title;
    }
}
