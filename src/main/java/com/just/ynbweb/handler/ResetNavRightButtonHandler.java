/*
 * Asks the target to reset its navigation bar's right button; both the page's arguments and the
 * callback are ignored, so nothing is answered.
 */
package com.just.ynbweb.handler;

import com.just.ynbweb.HandlerInterface;
import com.just.ynbweb.YNBJsCallBack;

import org.json.JSONObject;

public class ResetNavRightButtonHandler implements YNBJsHandler {
    public static String getClassName = ResetNavRightButtonHandler.class.getName();

    @Override
    public void handle(HandlerInterface target, JSONObject args, YNBJsCallBack callBack) throws Exception {
        target.resetNavRightButton();
    }
}
