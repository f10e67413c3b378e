/*
 * Holds one suggested search word, read by Gson from the "val" key.
 */
package com.talmevo.shoppingguide.model;

/**
 * 搜索联想词
 */
public class GoodsSearchWordRelativeBean {

    private String val;

    public GoodsSearchWordRelativeBean() {
    }

    public String getVal() {
        return val;
    }
}
