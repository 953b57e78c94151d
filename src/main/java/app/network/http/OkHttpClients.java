/*
 * Builds OkHttp clients that share 60 s timeouts, the custom SSL setup, a disk cache and one
 * interceptor chain, and differ only in cache policy. The default client pairs an offline
 * application interceptor, which forces cached answers, with an online network interceptor, which
 * stamps max-age=60 on responses. The no-cache client instead marks every request to skip the
 * cache.
 */
package app.network.http;

import app.network.http.interceptor.HeaderInterceptor;
import app.net.interceptor.ApiMonitorInterceptor;

import com.didichuxing.doraemonkit.kit.network.okhttp.interceptor.DoraemonInterceptor;
import com.orhanobut.logger.Logger;
import com.lannetia.common.util.NetworkUtils;

import lib.utils.AppContext;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * okHttpClient 的生成方式
 */
public class OkHttpClients {

    public static final long READ_TIMEOUT_SECONDS = 60;
    public static final long WRITE_TIMEOUT_SECONDS = 60;
    public static final long CONNECT_TIMEOUT_SECONDS = 60;


    public static OkHttpClient createDefaultClient() {
        return createClient(new OfflineCacheInterceptor(), new OnlineCacheInterceptor());
    }

    /**
     * 构建不带缓存的客户端
     */
    public static OkHttpClient createNoCacheClient() {
        return createClient(new ForceNetworkInterceptor(), null);
    }

    /**
     * 创建OKHTTP
     *
     * @param appInterceptor     应用拦截器
     * @param networkInterceptor 网络拦截器，为空时不添加
     */
    public static OkHttpClient createClient(Interceptor appInterceptor, Interceptor networkInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(SslHelper.createSocketFactory(), SslHelper.trustManager());
        builder.connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);

        //设置缓存目录
        File cacheDir = new File(AppContext.getContext().getCacheDir(), "OkHttpCache");
        // 100 * 1024 * 1024 = 104,857,600 bytes under the app cache dir. createNoCacheClient gets
        // the same directory.
        builder.cache(new Cache(cacheDir, 100 * 1024 * 1024L));
        //Header
        builder.addInterceptor(new HeaderInterceptor());
        // Application interceptors run in the order added. So the header and query additions are
        // already in place when monitoring, the cache-policy interceptor, logging and the
        // debug-tool interceptor see the request.
        builder.addInterceptor(new ApiMonitorInterceptor());
        //应用拦截器
        builder.addInterceptor(appInterceptor);
        // Network interceptors run after the cache step, so a Cache-Control header they set on a
        // response is what the cache stores.
        if (networkInterceptor != null) {
            //网络拦截器
            builder.addNetworkInterceptor(networkInterceptor);
        }

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(s -> {
            String decodedStr;
            try {
                // Every % is doubled first, so decoding cannot throw on a stray %, and existing
                // escapes survive as text. For example "a%20b+c" becomes "a%2520b+c" and decodes
                // to "a%20b c", so in effect only + turns into a space.
                decodedStr = URLDecoder.decode(s.replaceAll("%", "%25"), "utf-8");
                Logger.t("OkHttp")
                        .d(decodedStr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Logger.t("OkHttp")
                        .d(s);
            }

        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(new DoraemonInterceptor());
        return builder.build();
    }

    /**
     * 无网络时修改请求的缓存策略，并在响应的Cache-Control中设置max-stale为1天
     */
    private static class OfflineCacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // Offline, FORCE_CACHE makes OkHttp answer only from the cache. With nothing stored it
            // returns a 504 without using the network.
            if (!NetworkUtils.isConnected()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                Logger.t("OkHttpProvider")
                        .d("no network");

                //设置max-stale 无网络缓存缓存时间为1天，这时候，缓存过期了也接受的了
                int maxStale = 60 * 60 * 24;
                // The header is rewritten on the response handed back to the caller, after the
                // cache step. max-stale is 60 * 60 * 24 = 86,400 s.
                return chain.proceed(request).newBuilder()
                        .header("Cache-Control",
                                "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
            }
            return chain.proceed(request);
        }

    }


    /**
     * 设置有网络缓存60秒
     */
    private static class OnlineCacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            // Online only: the stored response carries max-age=60, so the cache can answer the
            // same request for the next 60 s without a network call.
            if (NetworkUtils.isConnected()) {
                Logger.t("OkHttpProvider")
                        .d("有网络");
                //管理缓存,60/s
                int maxAge = 60;
                Response response = chain.proceed(request);
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control",
                                "public, max-age=" + maxAge)
                        .build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Marks each request no-cache, so a stored response is never returned without contacting the
     * server.
     */
    private static class ForceNetworkInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            return chain.proceed(request);
        }
    }
}
