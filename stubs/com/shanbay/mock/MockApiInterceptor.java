// Stand-in for the shanbay mock-api library (com.shanbay.mock), which is not served.
package com.shanbay.mock;

import android.content.Context;

import com.shanbay.mock.api.StandardMockApi;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

/**
 * Answers a request whose method and path end match a mocked call with that call's asset file;
 * passes every other request on.
 */
public class MockApiInterceptor implements Interceptor {

    private final Context context;
    private final boolean enabled;
    private final List<MockApiSuite> suites = new ArrayList<>();

    public MockApiInterceptor(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    public void addMockApiSuite(MockApiSuite suite) {
        suites.add(suite);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (enabled) {
            for (MockApiSuite suite : suites) {
                for (StandardMockApi api : suite.apis) {
                    if (api.method.name().equals(request.method()) && request.url().encodedPath().endsWith(api.path)) {
                        byte[] body;
                        try (InputStream in = context.getAssets().open(api.successDataFile)) {
                            body = Okio.buffer(Okio.source(in)).readByteArray();
                        }
                        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
                    }
                }
            }
        }
        return chain.proceed(request);
    }
}
