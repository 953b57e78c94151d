/*
 * Shares one lazily created settings object that turns on the four WebView options and keeps the
 * settings of the last WebView it was applied to.
 */
package com.just.ynbweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** The default settings: JavaScript and DOM storage on, pages fit the screen. */
public class AbsYNBWebSettings implements IAgentWebSettings {
    static AbsYNBWebSettings instance;
    WebSettings webSettings;

    /**
     * The lazy creation is not synchronized: the first caller creates the instance and later calls
     * reuse it.
     */
    public static IAgentWebSettings getInstance() {
        if (instance == null) {
            instance = new AbsYNBWebSettings();
        }
        return instance;
    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }
}
