package com.normeno.app.crm.channel.http;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * A failed request as the list screens show it: errorCode 4 no network, 1007/1008 no data, an
 * HTTP status, or 1 for any other error; errorUserMsg is the text for the user.
 */
public class ApiException extends Exception {

    public int errorCode;
    public String errorUserMsg;

    public ApiException(int errorCode) {
        this.errorCode = errorCode;
    }

    public ApiException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
        this.errorUserMsg = cause == null ? null : cause.getMessage();
    }

    public static ApiException handleException(Throwable e) {
        if (e instanceof HttpException) {
            ApiException ex = new ApiException(e, ((HttpException) e).code());
            ex.errorUserMsg = "服务器异常，请稍后重试";
            return ex;
        }
        if (e instanceof IOException) {
            ApiException ex = new ApiException(e, 4);
            ex.errorUserMsg = "网络请求失败，请检查您的网络设置";
            return ex;
        }
        ApiException ex = new ApiException(e, 1);
        ex.errorUserMsg = "数据错误，请重试";
        return ex;
    }
}
