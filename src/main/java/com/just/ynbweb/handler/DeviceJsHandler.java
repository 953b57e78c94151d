/*
 * Ignores the page's arguments, asks the target for its device info and gives the callback that
 * object serialized to JSON by Gson.
 */
package com.just.ynbweb.handler;

import com.google.gson.Gson;
import com.just.ynbweb.HandlerInterface;
import com.just.ynbweb.YNBJsCallBack;

import org.json.JSONObject;

public class DeviceJsHandler implements YNBJsHandler {
    public static String getClassName = DeviceJsHandler.class.getName();

    @Override
    public void handle(HandlerInterface target, JSONObject args, YNBJsCallBack callBack) throws Exception {
        callBack.doCallBackWithParam(new Gson().toJson(target.getDeviceInfo()));
    }
}
