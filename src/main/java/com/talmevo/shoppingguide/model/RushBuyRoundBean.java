/*
 * One round of the timed sale; DdqPresenterImpl shows round_show as its tab title and opens the
 * last round whose status is 1.
 */
package com.talmevo.shoppingguide.model;

import java.io.Serializable;

/**
 * 咚咚抢场次
 */
public class RushBuyRoundBean implements Serializable {

    private String round_show;
    // 0 ended, 1 running (the last started), 2 upcoming
    private int status;

    public RushBuyRoundBean() {
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }
}
