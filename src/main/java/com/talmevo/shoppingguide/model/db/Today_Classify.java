/*
 * One category from the today classify response, holding its cid and display name.
 */
package com.talmevo.shoppingguide.model.db;

/**
 * 今日分类
 */
public class Today_Classify {

    private String cid;
    private String name;

    public Today_Classify() {
    }

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }
}
