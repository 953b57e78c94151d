/*
 * Application interceptor that decorates every request. It appends user id, MAC address and a
 * millisecond timestamp as query parameters. It sets user agent, terminal type, stored token,
 * version and a fresh trace id as headers. It also shares cookies with the WebView CookieManager
 * in both directions.
 */
package app.network.http.interceptor;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.lannetia.common.util.NetworkUtils;

import lib.utils.AppContext;

import lib.utils.AppInfo2;
import lib.utils.DeviceInfo2;
import lib.utils.StringUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共header拦截器
 */

public class HeaderInterceptor implements Interceptor {

    public static final String TAG = "NETWORK";
    public static final String USER_ID_HEADER = "mtUserId";
    public static final String MAC_ADDR_HEADER = "macAddr";
    public static final String TIMESTAMP_HEADER = "timestamp";
    public static final String USER_AGENT_HEADER = "User-Agent";
    public static final String TERMINAL_TYPE_HEADER = "terminalType";
    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String VERSION_HEADER = "version";
    public static final String VERSION_NAME_HEADER = "versionName";

    public HeaderInterceptor() {

    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Map<String, String> commonParams = buildCommonParams();
        // 公共参数拼接到url上
        HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();

        // The LinkedHashMap gives mtUserId, macAddr, timestamp in that order. addQueryParameter
        // appends, so a key already in the URL ends up there twice.
        for (String key : commonParams.keySet()) {
            // key不为空才添加
            if (StringUtils.isEmpty(key)) {
                continue;
            }
            urlBuilder.addQueryParameter(key, commonParams.get(key));
        }
        HttpUrl newUrl = urlBuilder.build();
        Request request = originalRequest.newBuilder().url(newUrl).build();
        Request.Builder builder = request.newBuilder();
        //添加 user-agent
        String userAgent = getUserAgent();
        // An empty agent is reported as a caught exception and replaced by a fixed default string.
        if (StringUtils.isEmpty(userAgent)) {
            CrashReport.postCatchedException(new Throwable("userAgent==null"));
            userAgent = "api-client/1 com.example.demo/1.0(1) phone/unknown unknown unknown network/unknown";
        }
        builder.header(USER_AGENT_HEADER, userAgent);
        builder.header(TERMINAL_TYPE_HEADER, "1");
        // The token is read from SharedPreferences on every request, so a newly saved login
        // applies to the next call. A missing token sends an empty Authorization header.
        String token = AppContext.getContext().getSharedPreferences("ybb_user", 0).getString("ybb_token", "");
        builder.header(AUTHORIZATION_HEADER, TextUtils.isEmpty(token) ? "" : token);
        builder.header(VERSION_HEADER, String.valueOf(AppInfo2.getVersionCode()));
        builder.header(VERSION_NAME_HEADER, AppInfo2.getVersionName());
        // A new random lowercase UUID on each pass through this interceptor gives each request its
        // own trace id.
        builder.addHeader("trace_id", UUID.randomUUID().toString().toLowerCase());

        // Cookie
        String cookie = CookieManager.getInstance().getCookie(request.url().host());
        // Cookies the WebView holds for this host go out with the request.
        if (!TextUtils.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie);
        }
        Response response = chain.proceed(builder.build());
        // Set Cookie
        for (String setCookie : response.headers("Set-Cookie")) {
            // Each non-empty Set-Cookie is stored back for the same host, so web pages and API
            // calls share cookies.
            if (!TextUtils.isEmpty(setCookie)) {
                CookieManager.getInstance().setCookie(request.url().host(), setCookie);
            }
        }
        return response;
    }


    /**
     * 构建所需的请求参数
     */
    private Map<String, String> buildCommonParams() {

        LinkedHashMap<String, String> commonParams = new LinkedHashMap<>();
        String macAddress = DeviceInfo2.getMacAddress();
        //获取当前系统的时间戳（在公共参数中timestamp字段中使用）
        String timestamp = String.valueOf(System.currentTimeMillis());
        // String.valueOf of an int is never empty, so mtUserId is always added, as "0" when no id
        // is stored.
        String mtUserId = String.valueOf(AppContext.getContext().getSharedPreferences("ybb_user", 0).getInt("ybb_oaId", 0));
        if (!TextUtils.isEmpty(mtUserId)) {
            commonParams.put(USER_ID_HEADER, mtUserId);
        }
        commonParams.put(MAC_ADDR_HEADER, macAddress);
        commonParams.put(TIMESTAMP_HEADER, timestamp);
        return commonParams;
    }


    /**
     * 构建User-Agent
     */
    public static String getUserAgent() {
        // Produces "api-client/1 pkg/name(code) phone|pad/os maker model network/type". Each
        // missing part gets a default and a log entry; for example, version 2.3, code 45 on a
        // phone gives "api-client/1 pkg/2.3(45) phone/...".
        StringBuilder sb = new StringBuilder();
        sb.append("api-client/1 ");
        String packageName = AppInfo2.getPackageName();
        if (!StringUtils.isEmpty(packageName)) {
            sb.append(packageName + "/");
        } else {
            BuglyLog.e(TAG, "packageName null");
            sb.append("com.example.demo/");
        }
        String appVersionName = AppInfo2.getVersionName();
        if (StringUtils.isEmpty(appVersionName)) {
            appVersionName = "1.0";
            BuglyLog.e(TAG, "appVersionName null");
        }
        int appVersionCode = AppInfo2.getVersionCode();
        // A version code of -1 counts as missing and becomes 1.
        if (appVersionCode == -1) {
            appVersionCode = 1;
            BuglyLog.e(TAG, "appVersionCode == -1");
        }
        sb.append(appVersionName + "(" + appVersionCode + ") ");
        boolean pad = DeviceInfo2.isPad();
        sb.append((pad ? "pad" : "phone") + "/");
        String osVersion = DeviceInfo2.getOsVersion();
        if (StringUtils.isEmpty(osVersion)) {
            osVersion = "unknown";
            BuglyLog.e(TAG, "osVersion null");
        }

        String manufacturer = DeviceInfo2.getManufacturer();
        if (StringUtils.isEmpty(manufacturer)) {
            manufacturer = "unknown";
            BuglyLog.e(TAG, "manufacturer null");
        }
        String model = DeviceInfo2.getModel();
        if (StringUtils.isEmpty(model)) {
            model = "unknown";
            BuglyLog.e(TAG, "model null");
        }
        sb.append(osVersion + " " + manufacturer + " " + model + " ");
        String netWorkType = NetworkUtils.getNetworkType().getType();
        if (StringUtils.isEmpty(netWorkType)) {
            netWorkType = "unknown";
            BuglyLog.e(TAG, "netWorkType null");
        }
        sb.append("network/" + netWorkType);
        return sb.toString();
    }
}
