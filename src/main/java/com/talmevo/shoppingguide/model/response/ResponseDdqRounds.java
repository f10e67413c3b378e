/*
 * Rounds response; DdqPresenterImpl treats any non-zero status as failure and otherwise turns data
 * into one tab per round.
 */
package com.talmevo.shoppingguide.model.response;

import com.talmevo.shoppingguide.model.RushBuyRoundBean;

import java.util.List;

/**
 * 咚咚抢场次接口返回
 */
public class ResponseDdqRounds {

    private int status;
    private List<RushBuyRoundBean> data;

    public int getStatus() {
        return status;
    }

    public List<RushBuyRoundBean> getData() {
        return data;
    }
}
