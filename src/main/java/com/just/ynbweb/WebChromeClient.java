package com.just.ynbweb;

/** The chrome client type the builder takes. */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
