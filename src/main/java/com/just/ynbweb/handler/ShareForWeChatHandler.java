/*
 * Forwards a share request's type, id and media to the target, along with the callback.
 */
package com.just.ynbweb.handler;

import com.google.gson.Gson;
import com.just.ynbweb.bean.ShareMsgBean;
import com.just.ynbweb.HandlerInterface;
import com.just.ynbweb.YNBJsCallBack;

import org.json.JSONObject;

public class ShareForWeChatHandler implements YNBJsHandler {
    public static String getClassName = ShareForWeChatHandler.class.getName();

    @Override
    public void handle(HandlerInterface target, JSONObject args, YNBJsCallBack callBack) throws Exception {
        // Gson parses the media value's JSON text; absent media falls back to "{}", which gives a
        // MediaMessage with all fields null.
        ShareMsgBean.MediaMessage media = new Gson().fromJson(args.optString("media", "{}"), ShareMsgBean.MediaMessage.class);
        target.shareForWeChat(args.optString("type"), args.optString("id"), media, callBack);
    }
}
