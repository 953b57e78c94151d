package app.net.interceptor;

import android.text.TextUtils;

import app.common.util2.SessionManager;

import h.z.f.base.AppInitializer;
import lib.common.util.AppContext;
import lib.common.util.LogUtils;
import lib.common.util.TimeUtils;

import java.io.IOException;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds a timestamp and, when present, sysUserId to the query. Adds session, version and trace
 * headers, and keeps the method and body unchanged.
 */
public class AuthHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept (Chain chain) throws IOException {
        final Request original = chain.request();

        String token = SessionManager.getInstance()
                        .getUserInfo()
                        .getToken();

        String sysUserId = SessionManager.getInstance()
                        .getUserInfo()
                        .getSysUserId();

        // timestamp
        String paramTimestamp = "timestamp";
        HttpUrl.Builder urlBuilder = original.url()
                        .newBuilder()
                        .p(original.url()
                                        .s())
                        .k(original.url()
                                        .h())
                        .b(paramTimestamp, String.valueOf(TimeUtils.getTimestamp()));
        // An empty or null sysUserId leaves the parameter out.
        if (!TextUtils.isEmpty(sysUserId)) {
            urlBuilder.b("sysUserId", sysUserId);
        }

        String TGCStr = "TGC=";
        String Cookie = "Cookie";
        Request.Builder builder = original.newBuilder()
                        .b("terminalType", "1")
                        .b("token", TextUtils.isEmpty(token) ? "" : token)
                        .b("version", String.valueOf(AppContext.getVersion(AppInitializer.getContext())))
                        .b(Cookie, TGCStr + token);

        // A new lowercase UUID per request. ApiMonitorInterceptor reads the request header
        // "trace_id" for its event.
        String trace_id = UUID.randomUUID()
                        .toString()
                        .toLowerCase();
        builder.a("trace_id", trace_id)
                        .a("Accept-Encoding", "")
                        .method(original.method(), original.body())
                        .url(urlBuilder.build());
        Request request = builder.build();
        LogUtils.log("code", "newRequest" + request.toString());

        Response response = chain.proceed(request);
        return response;
    }
}
