/*
 * Builds and drives one WebView page. Builder collects the options, and the constructor wraps the
 * given or a new WebView in a frame with an optional hidden error view. It then attaches that
 * frame to the parent, applies the settings, and chains the clients so DefaultWebClient sees each
 * page event first, then the middleware, then the builder's client. go() loads a URL with the
 * headers recorded for its origin, JsAccessEntrace runs page functions, and WebLifeCycle forwards
 * pause, resume and destroy. addJsInterFaceHolder must come before go(), since an added JS
 * interface appears only from the next page load.
 */
package com.just.ynbweb;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The web container: a WebView inside a frame that also holds the main-frame error view,
 * with a header scoped to the page's origin and a JS bridge (see {@link JsBridge}).
 */
public class YNBWeb {

    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    final Activity activity;
    final WebView webView;
    final FrameLayout frame;
    final Map<String, Map<String, String>> headers;
    final JsAccessEntrace jsAccessEntrace;
    final WebLifeCycle webLifeCycle;
    /**
     * Null when no error layout was given; showErrorView then does nothing.
     */
    View errorView;

    YNBWeb(Builder b) {
        activity = b.activity;
        // A WebView from the builder is used as given; otherwise a new one is created with the
        // activity as its context.
        webView = b.webView != null ? b.webView : new WebView(activity);
        headers = b.headers;
        frame = new FrameLayout(activity);
        // -1 is MATCH_PARENT on both sides, so the WebView fills the frame; the error view, added
        // after it, is drawn above it.
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (b.errorLayout != 0) {
            errorView = LayoutInflater.from(activity).inflate(b.errorLayout, frame, false);
            errorView.setVisibility(View.GONE);
            frame.addView(errorView);
            // A retryId of 0 makes the whole error view the retry target; an id that is not found
            // leaves no retry listener.
            View retry = b.retryId == 0 ? errorView : errorView.findViewById(b.retryId);
            if (retry != null) {
                // Reload repeats the failed load, and onPageStarted in DefaultWebClient then hides
                // the error view again.
                retry.setOnClickListener(v -> webView.reload());
            }
        }
        // parent must have been set through setAgentWebParent; if it was not, this call throws a
        // NullPointerException.
        b.parent.addView(frame, b.parentLayoutParams);
        // Without custom settings, the shared AbsYNBWebSettings is applied, and it turns on
        // JavaScript, which the JS bridge needs.
        IAgentWebSettings settings = b.settings != null ? b.settings : AbsYNBWebSettings.getInstance();
        settings.toSetting(webView);
        // STRICT_CHECK adds two file-URL restrictions after the settings object has run;
        // DEFAULT_CHECK leaves them as the WebView has them.
        if (b.securityType == SecurityType.STRICT_CHECK) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // The builder's client becomes the delegate of the middleware when there is one; otherwise
        // it is DefaultWebClient's direct delegate, and it may be null.
        WebViewClient client = b.webViewClient;
        if (b.middlewareWebClient != null) {
            b.middlewareWebClient.setDelegate(client);
            client = b.middlewareWebClient;
        }
        // openOtherPageWays is null when it was never set, and DefaultWebClient then acts as for
        // any value other than DISALLOW.
        webView.setWebViewClient(new DefaultWebClient(this, client, b.interceptUnknownUrl, b.openOtherPageWays));
        android.webkit.WebChromeClient chrome = b.webChromeClient;
        if (b.middlewareWebChrome != null) {
            b.middlewareWebChrome.setDelegate(chrome);
            chrome = b.middlewareWebChrome;
        }
        // A plain platform chrome client is used when neither a middleware nor a builder chrome
        // client was given.
        webView.setWebChromeClient(chrome != null ? chrome : new android.webkit.WebChromeClient());
        // Both helpers hold the same WebView; the JS bridge added later uses this JsAccessEntrace
        // to answer the page.
        jsAccessEntrace = new JsAccessEntrace(webView);
        webLifeCycle = new WebLifeCycle(webView);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Does nothing else: it returns this, keeping the call chain.
     */
    public YNBWeb ready() {
        return this;
    }

    /** Adds the bridge through which the page calls the registered JS handlers on {@code holder}. */
    public YNBWeb addJsInterFaceHolder(Object holder) {
        // holder must implement HandlerInterface, or the cast throws a ClassCastException here;
        // the bridge is visible from the next page load on.
        webView.addJavascriptInterface(new JsBridge((HandlerInterface) holder, jsAccessEntrace), JsBridge.NAME);
        return this;
    }

    public YNBWeb go(String url) {
        // Headers are looked up by scheme plus host and port, so a header added for one page goes
        // with every path of that origin and never with another origin.
        Map<String, String> h = headers.get(origin(url));
        if (h != null) {
            webView.loadUrl(url, h);
        } else {
            webView.loadUrl(url);
        }
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Only the back key is consumed, and only when there is history to go back to; false
        // leaves the key to the activity.
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    /** Goes one step back in the web history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Called by DefaultWebClient. The WebView becomes INVISIBLE rather than GONE, so it keeps its
     * place in the frame while the error view shows.
     */
    void showErrorView(boolean show) {
        if (errorView != null) {
            errorView.setVisibility(show ? View.VISIBLE : View.GONE);
            webView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        }
    }

    static String origin(String url) {
        if (url == null) {
            return "";
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    public static class Builder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams parentLayoutParams;
        WebChromeClient webChromeClient;
        WebViewClient webViewClient;
        WebView webView;
        boolean interceptUnknownUrl;
        /**
         * Keys are origins, and each value maps header names to values; YNBWeb keeps this same map
         * object.
         */
        final Map<String, Map<String, String>> headers = new HashMap<>();
        DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        MiddlewareWebChromeBase middlewareWebChrome;
        MiddlewareWebClientBase middlewareWebClient;
        IAgentWebSettings settings;
        int errorLayout;
        int retryId;
        SecurityType securityType = SecurityType.DEFAULT_CHECK;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.parentLayoutParams = lp;
            return this;
        }

        /** No progress indicator is drawn; the colour and height are accepted as given. */
        public Builder useDefaultIndicator(int color, int heightDp) {
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /**
         * This setter and the next two keep nothing of their argument; they only return the
         * builder.
         */
        public Builder setPermissionInterceptor(PermissionInterceptor interceptor) {
            return this;
        }

        public Builder setWebLayout(IWebLayout layout) {
            return this;
        }

        public Builder setAgentWebUIController(YNBWebUIControllerImplBase controller) {
            return this;
        }

        /** Links of other schemes than http(s) are not handed to other apps. */
        public Builder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        /** The header is sent with pages of the same origin as {@code url}. */
        public Builder additionalHttpHeader(String url, String name, String value) {
            // For the same origin and the same header name, the later value replaces the earlier
            // one.
            String key = origin(url);
            Map<String, String> h = headers.get(key);
            if (h == null) {
                h = new HashMap<>();
                headers.put(key, h);
            }
            h.put(name, value);
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public Builder useMiddlewareWebChrome(MiddlewareWebChromeBase chrome) {
            this.middlewareWebChrome = chrome;
            return this;
        }

        public Builder useMiddlewareWebClient(MiddlewareWebClientBase client) {
            this.middlewareWebClient = client;
            return this;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public Builder setMainFrameErrorView(int layoutRes, int retryId) {
            this.errorLayout = layoutRes;
            this.retryId = retryId;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        /**
         * All the work happens in this call: the frame is added to the parent and the clients and
         * settings are installed before it returns.
         */
        public YNBWeb createAgentWeb() {
            return new YNBWeb(this);
        }
    }

    /** Calls a JS function of the page with string arguments. */
    public static class JsAccessEntrace {
        final WebView webView;

        JsAccessEntrace(WebView webView) {
            this.webView = webView;
        }

        /**
         * Builds a call such as method('a','b'). Each argument is single-quoted, with backslash,
         * quote, newline and carriage return escaped, so a JSON string cannot end the literal
         * early. For example {"a":"it's"} becomes '{"a":"it\'s"}'.
         */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append('\'').append(params[i].replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r")).append('\'');
            }
            js.append(')');
            // evaluateJavascript must run on the UI thread, so calls from other threads are posted
            // to the WebView.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                webView.evaluateJavascript(js.toString(), null);
            } else {
                webView.post(() -> webView.evaluateJavascript(js.toString(), null));
            }
        }
    }

    /**
     * Forwards the activity's resume, pause and destroy to the one WebView the page was built
     * with.
     */
    public static class WebLifeCycle {
        final WebView webView;

        WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            // Detaches the WebView from its frame before destroy(); the frame, and the error view
            // if there is one, stay in the parent.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }
}
