/*
 * One navigation entry of today's new goods, with a name, image string, category tags and page
 * type, all filled by Gson through the no-argument constructor.
 */
package com.talmevo.shoppingguide.model;

/**
 * 今日上新导航项
 */
public class TodayNewNavigationBean {

    private String name;
    private String image;
    private String category_tags;
    private String page_type;

    public TodayNewNavigationBean() {
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getCategory_tags() {
        return category_tags;
    }

    public String getPage_type() {
        return page_type;
    }
}
