package com.talmevo.shoppingguide.model;

/**
 * 今日上新导航项
 */
public class TodayNewNavigationBean {

    private String name;
    private String image;

    public TodayNewNavigationBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
