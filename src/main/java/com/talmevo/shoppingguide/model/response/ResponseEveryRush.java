/*
 * Response of the running every-rush list: a status and a list of EveryRushGoodsBean items mapped
 * by Gson.
 */
package com.talmevo.shoppingguide.model.response;

import com.talmevo.shoppingguide.model.EveryRushGoodsBean;

import java.util.List;

/**
 * 每日必抢(正在抢)接口返回
 */
public class ResponseEveryRush {

    private int status;
    private List<EveryRushGoodsBean> data;

    public int getStatus() {
        return status;
    }

    public List<EveryRushGoodsBean> getData() {
        return data;
    }
}
