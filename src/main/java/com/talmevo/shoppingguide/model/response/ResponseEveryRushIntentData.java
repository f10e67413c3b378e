/*
 * Response carrying one goods jump link, nested as data.url, beside a status.
 */
package com.talmevo.shoppingguide.model.response;

/**
 * 商品跳转链接接口返回
 */
public class ResponseEveryRushIntentData {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
