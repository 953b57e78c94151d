package com.just.ynbweb;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.just.ynbweb.handler.YNBJsHandler;

import org.json.JSONObject;

/**
 * The object the page sees as {@code window.YNBJsBridge}. The page calls
 * {@code YNBJsBridge.callHandler(name, paramsJson, callbackId)}; a handler that answers calls
 * the page's {@code YNBJsBridgeCallback(callbackId, json)}.
 */
public class JsBridge {
    public static final String NAME = "YNBJsBridge";
    public static final String CALLBACK = "YNBJsBridgeCallback";

    final HandlerInterface holder;
    final YNBWeb.JsAccessEntrace jsAccess;
    final Handler main = new Handler(Looper.getMainLooper());

    JsBridge(HandlerInterface holder, YNBWeb.JsAccessEntrace jsAccess) {
        this.holder = holder;
        this.jsAccess = jsAccess;
    }

    /** Called by the page on the WebView's JS thread; the handler runs on the main thread. */
    @JavascriptInterface
    public void callHandler(String name, String params, String callbackId) {
        main.post(() -> {
            try {
                YNBJsHandler handler = JsHandlerFactory.getHandler(name);
                if (handler == null) {
                    Log.w("YNBWeb", "no JS handler " + name);
                    return;
                }
                JSONObject args = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params);
                handler.handle(holder, args, new YNBJsCallBack(jsAccess, callbackId));
            } catch (Exception e) {
                Log.e("YNBWeb", "JS handler " + name + " failed", e);
            }
        });
    }
}
