/*
 * Forwards each WebView callback it overrides to a delegate client when one is set.
 * DefaultWebClient extends it, so it can add its own handling and still pass every event on.
 * YNBWeb links the builder's middleware and plain clients into this chain through setDelegate.
 * With no delegate, the callbacks do nothing, except the ones noted below.
 */
package com.just.ynbweb;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** A page client placed before the one given to the builder; it hands each callback on. */
public class MiddlewareWebClientBase extends WebViewClient {
    android.webkit.WebViewClient delegate;

    void setDelegate(android.webkit.WebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (delegate != null) delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (delegate != null) delegate.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (delegate != null) delegate.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        if (delegate != null) delegate.onReceivedHttpError(view, request, response);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // With no delegate, the platform default runs and cancels the load; a delegate has to call
        // proceed or cancel on handler itself.
        if (delegate != null) delegate.onReceivedSslError(view, handler, error);
        else super.onReceivedSslError(view, handler, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Null lets the WebView load the resource itself.
        return delegate != null ? delegate.shouldInterceptRequest(view, request) : null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // False when there is no delegate, so the WebView loads the URL itself.
        return delegate != null && delegate.shouldOverrideUrlLoading(view, request);
    }
}
