/*
 * Response of the upcoming list: a status and HalfFareDataBean items, which carry the same fields
 * as EveryRushGoodsBean.
 */
package com.talmevo.shoppingguide.model.response;

import com.talmevo.shoppingguide.model.HalfFareDataBean;

import java.util.List;

/**
 * 每日必抢(即将开抢)接口返回
 */
public class ResponseHalfFare {

    private int status;
    private List<HalfFareDataBean> data;

    public int getStatus() {
        return status;
    }

    public List<HalfFareDataBean> getData() {
        return data;
    }
}
