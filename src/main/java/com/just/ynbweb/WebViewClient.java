package com.just.ynbweb;

/** The page client type the builder takes. */
public class WebViewClient extends android.webkit.WebViewClient {
}
