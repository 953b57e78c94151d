/*
 * Builds one shared OkHttpClient once, in the static initializer, and creates Retrofit service
 * proxies on it for the API, mock and alt hosts. In debug builds with mockEnabled set, an
 * interceptor is added that answers five /msg GET paths from local JSON files. Every service gets
 * the RxJava2 call adapter and GsonFallbackConverterFactory unless the caller passes another
 * converter factory. createCachedApi(…, true) keeps services in softCache under their class name;
 * the garbage collector may clear a soft reference, and the service is then rebuilt on the next
 * call.
 */
package app.bridge.request;

import com.shanbay.mock.MockApiInterceptor;
import com.shanbay.mock.MockApiSuite;
import com.shanbay.mock.api.StandardMockApi;
import com.shanbay.mock.constant.MockHttpMethod;

import h.z.f.base.AppInitializer;
import common.utils.platform.tools.LogUtils;
import app.net.cache.ApiCacheProvider;
import app.net.gson.GsonFallbackConverterFactory;

import app.api.ApiHosts;
import app.net.interceptor.ApiMonitorInterceptor;
import app.net.interceptor.AuthHeaderInterceptor;
import app.net.interceptor.ThrottleInterceptor;
import app.runtime.RuntimeEnv;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {

    public static final int CONNECT_TIMEOUT_SECONDS = 60;
    public static final int READ_TIMEOUT_SECONDS = 60;
    public static OkHttpClient okHttpClient;
    public static Map<String, SoftReference> softCache = new HashMap<>();
    /**
     * Read only by the static initializer, so changing it later does not change okHttpClient.
     */
    public static boolean mockEnabled = true;

    static {
        boolean debug = RuntimeEnv.INSTANCE.isDebug();

        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // Added to the builder before the auth, monitor and throttle interceptors, so this
        // interceptor runs first in OkHttp's application chain.
        if (debug && mockEnabled) {
            MockApiSuite msgService = new MockApiSuite("msg");
            msgService.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/msg/get").setSuccessDataFile("msg.json"));
            msgService.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/msg/unreadCount").setSuccessDataFile("msgcount.json"));
            msgService.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/msg/contacts").setSuccessDataFile("contact.json"));
            msgService.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/msg/singleContact").setSuccessDataFile("singlecontact.json"));
            msgService.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/msg/updateContact").setSuccessDataFile("updatecontact.json"));

            MockApiInterceptor mockConfig = new MockApiInterceptor(AppInitializer.getContext(), true);
            mockConfig.addMockApiSuite(msgService);
            okHttpClientBuilder.addInterceptor(mockConfig);
        }
        // The builder already holds the mock interceptor, if one was added. The write timeout
        // reuses READ_TIMEOUT_SECONDS.
        okHttpClient = okHttpClientBuilder
                .cache(ApiCacheProvider.get())
                .addInterceptor(new AuthHeaderInterceptor())
                .addInterceptor(new ApiMonitorInterceptor())
                .addInterceptor(new ThrottleInterceptor())
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        LogUtils.log("code", "okHttpClient");
    }


    public static <T> T createApi(Class<T> service) {
        LogUtils.log("code", "createApi");
        // Passing false means this method never caches: each call builds a new Retrofit instance.
        return createCachedApi(service, false);
    }

    public static <T> T createApiWithDefaultConverter(Class<T> service) {
        // buildApi turns a null factory into GsonFallbackConverterFactory, so this gives the same
        // converter as createApiWithCustomConverter.
        return buildApi(service, ApiHosts.getApiHost(), null);
    }

    public static <T> T createApiWithCustomConverter(Class<T> service) {
        return buildApi(service, ApiHosts.getApiHost(), GsonFallbackConverterFactory.create());
    }

    /**
     * Neither this method nor createApiOnAltHost caches; each call builds a new Retrofit
     * instance.
     */
    public static <T> T createApiOnMockHost(Class<T> service) {
        return buildApi(service, ApiHosts.getMockHost(), GsonFallbackConverterFactory.create());
    }

    public static <T> T createApiOnAltHost(Class<T> service) {
        return buildApi(service, ApiHosts.getAltApiHost(), GsonFallbackConverterFactory.create());
    }

    /**
     * With useCache false, a new service is built on every call; only true uses the cache, keyed
     * by the service class name.
     */
    public static <T> T createCachedApi(Class<T> service, boolean useCache) {
        if (!useCache) {
            return buildApi(service, ApiHosts.getApiHost(), GsonFallbackConverterFactory.create());
        }
        T api;
        // For example, the key for app.config.AppApi is "app.config.AppApi".
        String key = service.getName();
        api = getCachedApi(key, service);
        if (api == null) {
            synchronized (RetrofitClient.class) {
                // The lookup is repeated inside the lock. A thread that waited then uses the
                // service another thread has just stored, instead of building a second one.
                api = getCachedApi(key, service);
                if (api == null) {
                    api = buildApi(service, ApiHosts.getApiHost(), GsonFallbackConverterFactory.create());
                    putCachedApi(key, api);
                }
            }
        }
        return api;
    }


    public static <T> T buildApi(Class<T> cls, String host, Converter.Factory converterFactory) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(converterFactory == null ? GsonFallbackConverterFactory.create() : converterFactory)
                .build();
        return retrofit.create(cls);
    }



    public static <T> T getCachedApi(String key, Class<T> service) {
        // Returns null when the key has no entry or when its soft reference has been cleared.
        // service.cast throws ClassCastException if the stored object is not of that type.
        SoftReference ref = softCache.get(key);
        if (ref != null) {
            Object o = ref.get();
            if (o != null) {
                return service.cast(o);
            }
        }
        return null;
    }


    public static void putCachedApi(String key, Object object) {
        // Replaces any earlier entry under the same key.
        softCache.put(key, new SoftReference(object));
    }

}
