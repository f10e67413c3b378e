/*
 * Goods item of a goods list, filled only by Gson because it has no setters; missing number keys
 * leave sale_price and item_sold_num at zero, and missing text keys leave null.
 */
package com.talmevo.shoppingguide.model;

/**
 * 商品列表的商品
 */
public class GoodsBean {

    private String id;
    private String name;
    private String pic_url;
    private String substract;
    private float sale_price;
    private int item_sold_num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getSubstract() {
        return substract;
    }

    public float getSale_price() {
        return sale_price;
    }

    public int getItem_sold_num() {
        return item_sold_num;
    }
}
