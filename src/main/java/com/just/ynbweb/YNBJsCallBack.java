package com.just.ynbweb;

/** Answers one call of the page with a JSON string. */
public class YNBJsCallBack {
    final YNBWeb.JsAccessEntrace jsAccess;
    final String callbackId;

    public YNBJsCallBack(YNBWeb.JsAccessEntrace jsAccess, String callbackId) {
        this.jsAccess = jsAccess;
        this.callbackId = callbackId;
    }

    public void doCallBackWithParam(String json) {
        jsAccess.quickCallJs(JsBridge.CALLBACK, callbackId, json);
    }
}
