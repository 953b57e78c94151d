/*
 * Collects the page's photoUrls array into a list of strings and passes it, with the callback, to
 * the target's uploadImage.
 */
package com.just.ynbweb.handler;

import org.json.JSONArray;

import java.util.ArrayList;

import com.just.ynbweb.HandlerInterface;
import com.just.ynbweb.YNBJsCallBack;

import org.json.JSONObject;

public class UploadImageHandler implements YNBJsHandler {
    public static String getClassName = UploadImageHandler.class.getName();

    @Override
    public void handle(HandlerInterface target, JSONObject args, YNBJsCallBack callBack) throws Exception {
        // Left null when photoUrls is missing or not an array, so uploadImage then gets null
        // rather than an empty list.
        ArrayList<String> urls = null;
        JSONArray array = args.optJSONArray("photoUrls");
        if (array != null) {
            urls = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.getString(i));
            }
        }
        target.uploadImage(urls, callBack);
    }
}
