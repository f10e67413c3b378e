package com.talmevo.shoppingguide.model;

/**
 * 即将开抢商品
 */
public class HalfFareDataBean extends EveryRushGoodsBean {
}
