package com.talmevo.shoppingguide.model.response;

/**
 * 接口返回: status 0 and data, or a non-zero status on failure
 */
public class ResponseData<T> {

    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
