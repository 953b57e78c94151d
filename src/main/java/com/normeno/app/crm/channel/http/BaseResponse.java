package com.normeno.app.crm.channel.http;

/**
 * The channel API's envelope: code 1000 ok, other codes carry msg.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 1000;
    }
}
