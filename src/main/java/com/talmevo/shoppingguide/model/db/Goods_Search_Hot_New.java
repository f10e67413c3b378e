/*
 * A hot search word; AllSearchPresenter reads only its name, putting it into the search box or
 * trimming it to open a goods list search.
 */
package com.talmevo.shoppingguide.model.db;

/**
 * 搜索热词
 */
public class Goods_Search_Hot_New {

    private int act;
    private String name;
    private String describe;

    public Goods_Search_Hot_New() {
    }

    public void setAct(int act) {
        this.act = act;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
