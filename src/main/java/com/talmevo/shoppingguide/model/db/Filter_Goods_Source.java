/*
 * One goods source filter option read by Gson; src_value is the only field code can change
 * afterwards, through its setter.
 */
package com.talmevo.shoppingguide.model.db;

/**
 * 商品来源筛选项
 */
public class Filter_Goods_Source {

    private String src;
    private String src_name_ch;
    private int src_value;

    public Filter_Goods_Source() {
    }

    public String getSrc() {
        return src;
    }

    public String getSrc_name_ch() {
        return src_name_ch;
    }

    public int getSrc_value() {
        return src_value;
    }

    public void setSrc_value(int src_value) {
        this.src_value = src_value;
    }
}
