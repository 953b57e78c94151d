package com.just.ynbweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Applies the container's WebView settings. */
public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);

    WebSettings getWebSettings();
}
