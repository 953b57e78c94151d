/*
 * Sets the target's right navigation button from code, text and base64; each absent argument
 * becomes an empty string, and the callback is unused.
 */
package com.just.ynbweb.handler;

import com.just.ynbweb.HandlerInterface;
import com.just.ynbweb.YNBJsCallBack;

import org.json.JSONObject;

public class TitleBarRightHandler implements YNBJsHandler {
    public static String getClassName = TitleBarRightHandler.class.getName();

    @Override
    public void handle(HandlerInterface target, JSONObject args, YNBJsCallBack callBack) throws Exception {
        target.setNavRightButton(args.optString("code"), args.optString("text"), args.optString("base64"));
    }
}
