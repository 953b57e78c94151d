/*
 * Forwards a multi-image pick with the page's source and count; a missing source becomes an empty
 * string, and a missing or non-numeric count becomes 1.
 */
package com.just.ynbweb.handler;

import com.just.ynbweb.HandlerInterface;
import com.just.ynbweb.YNBJsCallBack;

import org.json.JSONObject;

public class MultipleChooseImageHandler implements YNBJsHandler {
    public static String getClassName = MultipleChooseImageHandler.class.getName();

    @Override
    public void handle(HandlerInterface target, JSONObject args, YNBJsCallBack callBack) throws Exception {
        target.multipleChooseImage(args.optString("source"), args.optInt("count", 1), callBack);
    }
}
