package com.just.ynbweb.bean;

/** A yes/no answer with a message. */
public class DataBean {
    public String msg;
    public boolean success;

    public DataBean(String msg, boolean success) {
        this.msg = msg;
        this.success = success;
    }
}
