// Stand-in for DoraemonKit 3.0.x (com.didichuxing.doraemonkit): its network monitor; here it
// passes every request on unchanged.
package com.didichuxing.doraemonkit.kit.network.okhttp.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DoraemonInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
