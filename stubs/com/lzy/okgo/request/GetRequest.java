// Stand-in for OkGo 2.x's GetRequest (com.lzy.net:okgo, not served).
package com.lzy.okgo.request;

import com.lzy.okgo.callback.FileCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetRequest {
    final OkHttpClient client;
    final Request.Builder builder;

    public GetRequest(OkHttpClient client, String url) {
        this.client = client;
        this.builder = new Request.Builder().url(url);
    }

    public GetRequest tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public void execute(FileCallback callback) {
        client.newCall(builder.build()).enqueue(callback);
    }
}
