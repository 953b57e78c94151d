/*
 * Passes the whole argument object to the target as JSON text, or an empty string when the object
 * has no keys, together with the callback.
 */
package com.just.ynbweb.handler;

import com.just.ynbweb.HandlerInterface;
import com.just.ynbweb.YNBJsCallBack;

import org.json.JSONObject;

public class SavePhotoToAlbumsHandler implements YNBJsHandler {
    public static String getClassName = SavePhotoToAlbumsHandler.class.getName();

    @Override
    public void handle(HandlerInterface target, JSONObject args, YNBJsCallBack callBack) throws Exception {
        target.savePhotoToAlbums(args.length() == 0 ? "" : args.toString(), callBack);
    }
}
