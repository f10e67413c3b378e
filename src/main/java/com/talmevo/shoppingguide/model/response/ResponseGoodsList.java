/*
 * Goods list response; data nests the page of GoodsBean items as list and a total count as total,
 * and Gson leaves it null when the key is missing.
 */
package com.talmevo.shoppingguide.model.response;

import com.talmevo.shoppingguide.model.GoodsBean;

import java.util.List;

/**
 * 商品列表接口返回: data = {list, total}
 */
public class ResponseGoodsList {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<GoodsBean> list;
        private int total;

        public List<GoodsBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
