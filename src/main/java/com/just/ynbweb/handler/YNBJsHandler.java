package com.just.ynbweb.handler;

import com.just.ynbweb.HandlerInterface;
import com.just.ynbweb.YNBJsCallBack;

import org.json.JSONObject;

/** One JS handler: reads the page's arguments and calls the matching HandlerInterface method. */
public interface YNBJsHandler {
    void handle(HandlerInterface target, JSONObject args, YNBJsCallBack callBack) throws Exception;
}
