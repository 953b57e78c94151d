package com.just.ynbweb;

import android.webkit.WebView;

/** A chrome client placed before the one given to the builder; it hands each title on. */
public class MiddlewareWebChromeBase extends WebChromeClient {
    android.webkit.WebChromeClient delegate;

    void setDelegate(android.webkit.WebChromeClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate != null) {
            delegate.onReceivedTitle(view, title);
        }
    }
}
