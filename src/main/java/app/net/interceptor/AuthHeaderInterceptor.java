/*
 * Rewrites each outgoing request with identity and tracing data before passing it on. It reads a
 * stored token from shared preferences and the session's sysUserId, then appends a timestamp query
 * parameter and, when sysUserId is non-empty, a sysUserId parameter. It sets terminalType, token,
 * version and Cookie headers and adds a fresh lowercase UUID trace_id along with an empty
 * Accept-Encoding. Finally it logs the rebuilt request and proceeds with it.
 */
package app.net.interceptor;

import android.text.TextUtils;

import app.common.util2.SessionManager;

import h.z.f.base.AppInitializer;
import lib.utils.AppContext;
import common.utils.platform.tools.LogUtils;
import app.common.util2.DateUtils;

import java.io.IOException;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept (Chain chain) throws IOException {
        final Request original = chain.request();

        // The token is the one the Flutter side stores through the storage bridge.
        String token = AppInitializer.getContext().getSharedPreferences("ybb_user", 0)
                        .getString("ybb_token", "");

        // Read on every request, so a change of logged-in user shows up on the next call.
        String sysUserId = SessionManager.getInstance()
                        .getUserInfo()
                        .getSysUserId();

        // timestamp
        HttpUrl.Builder urlBuilder = original.url()
                        .newBuilder()
                        .scheme(original.url()
                                        .scheme())
                        .host(original.url()
                                        .host())
                        .addQueryParameter("timestamp", String.valueOf(DateUtils.getTimestamp()));
        if (!TextUtils.isEmpty(sysUserId)) {
            urlBuilder.addQueryParameter("sysUserId", sysUserId);
        }

        // header replaces any same-named value, so these never duplicate. An empty token still
        // sends an empty token header and the Cookie value "TGC=".
        Request.Builder builder = original.newBuilder()
                        .header("terminalType", "1")
                        .header("token", TextUtils.isEmpty(token) ? "" : token)
                        .header("version", String.valueOf(AppContext.getVersion(AppInitializer.getContext())))
                        .header("Cookie", "TGC=" + token);

        String trace_id = UUID.randomUUID()
                        .toString()
                        .toLowerCase();
        // addHeader appends, so a trace_id already on the original request stays and a second
        // value is added; OkHttp's Request.header returns the last of several values.
        builder.addHeader("trace_id", trace_id)
                        .addHeader("Accept-Encoding", "")
                        .method(original.method(), original.body())
                        .url(urlBuilder.build());
        Request request = builder.build();
        LogUtils.log("code", "newRequest" + request.toString());

        return chain.proceed(request);
    }
}
