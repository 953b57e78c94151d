package com.just.ynbweb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * The client the WebView gets: shows the error view when the main frame fails (hidden again
 * when a page starts), keeps http(s) links in the WebView and hands other schemes to other
 * apps unless unknown urls are intercepted. Every callback then goes to the given client.
 */
public class DefaultWebClient extends MiddlewareWebClientBase {

    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }

    final YNBWeb ynbWeb;
    final boolean interceptUnknownUrl;
    final OpenOtherPageWays ways;

    DefaultWebClient(YNBWeb ynbWeb, android.webkit.WebViewClient delegate, boolean interceptUnknownUrl, OpenOtherPageWays ways) {
        this.ynbWeb = ynbWeb;
        this.interceptUnknownUrl = interceptUnknownUrl;
        this.ways = ways;
        setDelegate(delegate);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        ynbWeb.showErrorView(false);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            ynbWeb.showErrorView(true);
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (super.shouldOverrideUrlLoading(view, request)) {
            return true;
        }
        Uri uri = request.getUrl();
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return false;
        }
        if (!interceptUnknownUrl && ways != OpenOtherPageWays.DISALLOW) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignore) {
            }
        }
        return true;
    }
}
