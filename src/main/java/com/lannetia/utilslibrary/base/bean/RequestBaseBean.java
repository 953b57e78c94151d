package com.lannetia.utilslibrary.base.bean;

/**
 * The CRM envelope: status "success" or not, errorCode (10112: login expired), errorMsg, an
 * optional server dialog, and data.
 */
public class RequestBaseBean<T> {

    private String status;
    private int errorCode;
    private String errorMsg;
    private CommonDialog dialog;
    private T data;

    public String getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public CommonDialog getDialog() {
        return dialog;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return "success".equalsIgnoreCase(status);
    }
}
