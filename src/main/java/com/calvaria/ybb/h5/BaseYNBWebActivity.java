/*
 * Base activity that hosts a YNBWeb page inside a container supplied by the subclass. Once content
 * is set, buildYnbWeb reads the stored login token and configures YNBWeb through overridable
 * hooks, which default to null or -1. It then loads getLoadUrl(), writes cookies for the
 * alternative API host and registers the named JavaScript handlers in a static factory. Pause,
 * resume, destroy and key events are forwarded to the web instance only after it exists.
 */
package com.calvaria.ybb.h5;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.just.ynbweb.AbsYNBWebSettings;
import com.just.ynbweb.DefaultWebClient;
import com.just.ynbweb.HandlerInterface;
import com.just.ynbweb.IAgentWebSettings;
import com.just.ynbweb.IWebLayout;
import com.just.ynbweb.JsHandlerFactory;
import com.just.ynbweb.MiddlewareWebChromeBase;
import com.just.ynbweb.MiddlewareWebClientBase;
import com.just.ynbweb.PermissionInterceptor;
import com.just.ynbweb.WebChromeClient;
import com.just.ynbweb.WebViewClient;
import com.just.ynbweb.YNBWeb;
import com.just.ynbweb.YNBWebUIControllerImplBase;
import com.just.ynbweb.handler.AppJsHandler;
import com.just.ynbweb.handler.ChooseImgHandler;
import com.just.ynbweb.handler.CloseYNBHandler;
import com.just.ynbweb.handler.DeviceJsHandler;
import com.just.ynbweb.handler.LocationHandler;
import com.just.ynbweb.handler.MultipleChooseImageHandler;
import com.just.ynbweb.handler.OpenWebViewHandler;
import com.just.ynbweb.handler.ResetNavRightButtonHandler;
import com.just.ynbweb.handler.SavePhotoToAlbumsHandler;
import com.just.ynbweb.handler.ShareForWeChatHandler;
import com.just.ynbweb.handler.TitleBarHandler;
import com.just.ynbweb.handler.TitleBarRightHandler;
import com.just.ynbweb.handler.UploadImageHandler;
import com.just.ynbweb.handler.UserJsHandler;
import com.lannetia.utilslibrary.base.activity.BaseCompatActivity;
import com.calvaria.ybb.R;

import app.api.ApiHosts;

/**
 * Creating the activity builds nothing. The web view is built in buildYnbWeb, which both
 * setContentView overloads call. Subclasses must return, from getAgentWebParent(), a container that
 * already exists in the content view.
 */
public abstract class BaseYNBWebActivity extends BaseCompatActivity implements HandlerInterface {

    /**
     * Null until buildYnbWeb runs, so every lifecycle override checks it first.
     */
    public YNBWeb ynbWeb;
    public YNBWebUIControllerImplBase ynbWebUIController;
    /**
     * Created lazily by getErrorViewConfig; buildYnbWeb overwrites its retry button id on every
     * build.
     */
    public ErrorViewConfig errorViewConfig;
    /**
     * Each of these two fields holds the most recent instance built by its getter, since every
     * getter call creates a new one.
     */
    public MiddlewareWebChromeBase middlewareWebChrome;
    public MiddlewareWebClientBase middlewareWebClient;
    /**
     * buildYnbWeb hands the builder this field rather than the result of getWebViewClient(); each
     * override here just defers to super and leaves a place to add page handling.
     */
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        // The WebResourceRequest form of this callback only exists from API 21, which the
        // annotation records.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

    };


    /**
     * Applies one cookie string to the given URL; flush then writes the in-memory cookie store to
     * persistent storage.
     */
    private void syncCookie(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);//允许接受cookie
        cookieManager.setCookie(url, cookie);// 指定要修改的cookie
        cookieManager.flush();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * By default every instance shares the single settings object from
     * AbsYNBWebSettings.getInstance().
     */
    @Nullable
    public IAgentWebSettings getAgentWebSettings() {
        return AbsYNBWebSettings.getInstance();
    }

    @Nullable
    public YNBWebUIControllerImplBase getAgentWebUIController() {
        return null;
    }

    @Nullable
    public DefaultWebClient.OpenOtherPageWays getOpenOtherAppWay() {
        return null;
    }

    @NonNull
    public abstract ViewGroup getAgentWebParent();

    /**
     * Both indicator values are passed unchanged to useDefaultIndicator.
     */
    @ColorInt
    public int getIndicatorColor() {
        return -1;
    }

    public int getIndicatorHeight() {
        return -1;
    }

    @Nullable
    public PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    /**
     * Used twice by buildYnbWeb: it scopes the TGC header and is the URL passed to go().
     */
    @Nullable
    public String getLoadUrl() {
        return null;
    }

    @Nullable
    public WebChromeClient getWebChromeClient() {
        return null;
    }

    @Nullable
    public IWebLayout getWebLayout() {
        return null;
    }

    @Nullable
    public WebView getWebView() {
        return null;
    }

    @Nullable
    public WebViewClient getWebViewClient() {
        return null;
    }

    /**
     * Runs once for each setContentView call, so setting content twice builds a second web
     * instance.
     */
    public void buildYnbWeb() {
        // Mode 0 is MODE_PRIVATE; when no token is stored, the default is used.
        SharedPreferences sp = getSharedPreferences("ybb_user", 0);
        String token = sp.getString("ybb_token", "");
        String oaid = String.valueOf(sp.getInt("ybb_oaId", 0));
        // The retry id is forced to bt_afreshLoad here, replacing any id a subclass set on the
        // config.
        ErrorViewConfig errorViewConfig = getErrorViewConfig();
        errorViewConfig.setRetryButtonId(R.id.bt_afreshLoad);
        // The container is filled with MATCH_PARENT (-1) in both directions. The token travels as
        // a TGC header on the load URL. Passing this activity as the JavaScript holder exposes it
        // through HandlerInterface. The middleware getters called here also refresh the two
        // middleware fields.
        ynbWeb = YNBWeb.with(this).setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(-1, -1))
                .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())
                .setWebChromeClient(getWebChromeClient())
                .setWebViewClient(webViewClient)
                .setWebView(getWebView())
                .setPermissionInterceptor(getPermissionInterceptor())
                .setWebLayout(getWebLayout())
                .setAgentWebUIController(getAgentWebUIController())
                .interceptUnkownUrl()
                .additionalHttpHeader(getLoadUrl(), "TGC", token)
                .setOpenOtherPageWays(getOpenOtherAppWay())
                .useMiddlewareWebChrome(getMiddlewareWebChrome())
                .useMiddlewareWebClient(getMiddlewareWebClient())
                .setAgentWebWebSettings(getAgentWebSettings())
                .setMainFrameErrorView(ErrorViewConfig.getErrorLayout(errorViewConfig), ErrorViewConfig.getRetryButtonId(errorViewConfig))
                .setSecurityType(YNBWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .addJsInterFaceHolder(this)
                .go(getLoadUrl());
        // A token of "abc" gives the cookie "TGC=abc"; a second cookie, "source=8", goes to the
        // same host.
        String cookieData = "TGC=" + token;
        syncCookie(ApiHosts.getAltApiHost(), cookieData);
        syncCookie(ApiHosts.getAltApiHost(), "source=" + 8);

        // Maps each JavaScript method name to a handler class name in the static factory; since
        // this runs on every build, the same names are registered again. An exception is printed
        // and swallowed, so the page stays loaded even if registration fails.
        try {
            JsHandlerFactory.registerHandlerWithName("getAppInfo", AppJsHandler.getClassName);
            JsHandlerFactory.registerHandlerWithName("getDeviceInfo", DeviceJsHandler.getClassName);
            JsHandlerFactory.registerHandlerWithName("getUserInfo", UserJsHandler.getClassName);
            JsHandlerFactory.registerHandlerWithName("getLocation", LocationHandler.getClassName);
            JsHandlerFactory.registerHandlerWithName("chooseImage", ChooseImgHandler.getClassName);
            JsHandlerFactory.registerHandlerWithName("setTitle", TitleBarHandler.getClassName);
            JsHandlerFactory.registerHandlerWithName("setNavRightButton", TitleBarRightHandler.getClassName);
            JsHandlerFactory.registerHandlerWithName("resetNavRightButton", ResetNavRightButtonHandler.getClassName);
            JsHandlerFactory.registerHandlerWithName("openWebView", OpenWebViewHandler.getClassName);
            JsHandlerFactory.registerHandlerWithName("closeWebView", CloseYNBHandler.getClassName);
            JsHandlerFactory.registerHandlerWithName("multipleChooseImage", MultipleChooseImageHandler.getClassName);
            JsHandlerFactory.registerHandlerWithName("uploadImage", UploadImageHandler.getClassName);
            JsHandlerFactory.registerHandlerWithName("savePhotoToAlbums", SavePhotoToAlbumsHandler.getClassName);
            JsHandlerFactory.registerHandlerWithName("shareForWeChat", ShareForWeChatHandler.getClassName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ynbWeb.getJsAccessEntrace().quickCallJs("");
    }

    public YNBWeb getYnbWeb() {
        return ynbWeb;
    }

    /**
     * Created on the first call and returned unchanged afterwards; subclasses can change
     * errorLayout on it before the build.
     */
    @NonNull
    public ErrorViewConfig getErrorViewConfig() {
        if (errorViewConfig == null) {
            errorViewConfig = new ErrorViewConfig();
        }
        return errorViewConfig;
    }

    /**
     * Guarded because ynbWeb is null when setContentView was never called. The static handler
     * registry stays, as every open page uses it.
     */
    @Override
    public void onDestroy() {
        if (ynbWeb != null) {
            ynbWeb.getWebLifeCycle().onDestroy();

        }
        super.onDestroy();
    }


    /**
     * The web instance sees the key first; only keys it does not consume reach the activity's
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ynbWeb != null && ynbWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The web page is paused before the activity's own pause work runs.
     */
    @Override
    public void onPause() {
        if (ynbWeb != null)
            ynbWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    /**
     * The web page is resumed before the activity's own resume work runs.
     */
    @Override
    public void onResume() {
        if (ynbWeb != null)
            ynbWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * Builds a new middleware on each call and stores it. After the default title handling, it
     * forwards each page title to onTitleReceived.
     */
    @NonNull
    public MiddlewareWebChromeBase getMiddlewareWebChrome() {
        return this.middlewareWebChrome = new MiddlewareWebChromeBase() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                BaseYNBWebActivity.this.onTitleReceived(view, title);
            }
        };
    }

    /**
     * No-op hook that receives each page title; subclasses override it to show the title.
     */
    public void onTitleReceived(WebView view, String title) {

    }

    /**
     * Creates a new middleware with no overrides on each call and stores it in
     * middlewareWebClient.
     */
    @NonNull
    public MiddlewareWebClientBase getMiddlewareWebClient() {
        return this.middlewareWebClient = new MiddlewareWebClientBase() {

        };
    }

    /**
     * super runs first so the parent container from getAgentWebParent() is inflated before the
     * build. The overload that takes LayoutParams is not overridden, so it builds nothing.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        buildYnbWeb();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        buildYnbWeb();
    }


    /**
     * Carries the error layout and retry button id passed to setMainFrameErrorView. The layout
     * defaults to the no-network view, and the retry id stays 0 until set.
     */
    public static class ErrorViewConfig {
        public int errorLayout = R.layout.platform_status_view_layout_error_no_network;
        public int retryButtonId;

        /**
         * Both static readers dereference the config directly, so a null config throws
         * NullPointerException.
         */
        public static int getErrorLayout(ErrorViewConfig config) {
            return config.errorLayout;
        }

        public static int getRetryButtonId(ErrorViewConfig config) {
            return config.retryButtonId;
        }

        public void setErrorLayout(int errorLayout) {
            this.errorLayout = errorLayout;
        }

        public void setRetryButtonId(int retryButtonId) {
            this.retryButtonId = retryButtonId;
        }

    }
}
