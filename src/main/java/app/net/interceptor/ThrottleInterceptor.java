/*
 * Persists throttling instructions sent in response headers to the "throttle_map" shared
 * preferences and enforces them before later requests. intercept first checks the stored state,
 * then proceeds, then saves any new instruction from the response. Code 101 blocks every request
 * until the stored expiry, and code 102 blocks only requests whose encoded path ends with one of
 * the stored targets. A blocked request throws ThrottlingException carrying the decoded toast
 * text. Expired state is wiped on the next check, and clearThrottle wipes it on demand.
 */
package app.net.interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.normeno.app.crm.net.exception.ThrottlingException;

import lib.utils.AppContext;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ThrottleInterceptor implements Interceptor {

    public static final String EXPIRE_KEY = "expire";

    public static final String TOAST_KEY = "toast";

    public static final String TARGETS_KEY = "targets";

    public static final String CODE_KEY = "code";

    /**
     * Loaded lazily and shared across threads through volatile; if two threads load it at once,
     * Android returns the same preferences object for the same name within a process.
     */
    public volatile SharedPreferences preferences;

    /**
     * Loading eagerly here requires AppContext to be ready when the interceptor is constructed.
     */
    public ThrottleInterceptor() {
        getPreferences();
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = AppContext.getContext().getSharedPreferences("throttle_map", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        checkThrottle(request);
        // If proceed throws, saveThrottle is skipped and no new state is stored.
        final Response response = chain.proceed(request);
        saveThrottle(response);
        return response;
    }

    /**
     * 检查对应请求是否需要被限制, 如果需要限制直接抛异常
     *
     * @param request 请求
     */
    private void checkThrottle(Request request) throws IOException {
        final SharedPreferences preferences = getPreferences();
        // The Long.MAX_VALUE default means no entry has been saved, so nothing is throttled.
        final long expire = preferences.getLong(EXPIRE_KEY, Long.MAX_VALUE);
        if (expire == Long.MAX_VALUE) {
            return;
        }
        // Expired state is cleared in full and the request goes through: expire 1000 with the
        // current time 1500 clears everything.
        if (expire < System.currentTimeMillis()) {
            preferences.edit().clear().apply();
            return;
        }
        // The toast is stored URL-encoded and decoded on each check, so "a%20b" becomes "a b".
        final String toast = URLDecoder.decode(preferences.getString(TOAST_KEY, ""), "UTF-8");
        final String codeStr = preferences.getString(CODE_KEY, "");
        if ("101".equals(codeStr)) {
            throw new ThrottlingException(toast);
        } else if ("102".equals(codeStr)) {
            // A 102 entry without targets throttles nothing.
            final Set<String> targets = preferences.getStringSet(TARGETS_KEY, null);
            if (targets == null || targets.size() == 0) {
                return;
            }
            final String url = request.url().encodedPath();
            for (String target : targets) {
                if (TextUtils.isEmpty(target)) {
                    continue;
                }
                // Suffix match on the encoded path: target "/order/list" blocks "/api/order/list",
                // and target "list" would also block "/api/blacklist".
                if (url.endsWith(target)) {
                    throw new ThrottlingException(toast);
                }
            }
        }
    }

    /**
     * 根据返回值将限制信息保存起来
     *
     * @param response 请求结果
     */
    private void saveThrottle(Response response) {
        if (response == null) {
            return;
        }
        // A missing header reads as "", which fails the code check below and stores nothing.
        final String codeStr = response.header("limit-code", "");
        final String restartStr = response.header("limit-restart", "");
        final String targetStr = response.header("limit-target", "");
        final String toast = response.header("limit-toast", "");
        if (!"101".equals(codeStr) && !"102".equals(codeStr)) {
            return;
        }
        final long restart;
        final String[] targets;
        try {
            // restart is an absolute epoch-millisecond time. A non-numeric value aborts saving,
            // and split on a non-null string does not throw.
            restart = Long.parseLong(restartStr);
            targets = targetStr.split(",");
        } catch (Exception igonored) {
            return;
        }
        // An expiry that is not in the future is ignored rather than stored.
        if (restart <= System.currentTimeMillis()) {
            return;
        }
        if ("101".equals(codeStr)) {
            // A 101 entry removes any stored target set so that a previous 102 list cannot linger;
            // each save overwrites the earlier state.
            getPreferences().edit()
                    .putLong(EXPIRE_KEY, restart)
                    .remove(TARGETS_KEY)
                    .putString(TOAST_KEY, toast)
                    .putString(CODE_KEY, codeStr)
                    .apply();
        } else {
            // Empty pieces are dropped, so "a,,b" gives {a, b}. If nothing is left, nothing is
            // saved and any earlier state stays.
            final Set<String> targetSet = new HashSet<>();
            for (String target : targets) {
                if (!TextUtils.isEmpty(target)) {
                    targetSet.add(target);
                }
            }
            if (targetSet.isEmpty()) {
                return;
            }
            getPreferences().edit()
                    .putLong(EXPIRE_KEY, restart)
                    .putStringSet(TARGETS_KEY, targetSet)
                    .putString(TOAST_KEY, toast)
                    .putString(CODE_KEY, codeStr)
                    .apply();
        }
    }

    /**
     * 清除保存的限制信息
     *
     * @param context 上下文
     */
    public static void clearThrottle(Context context) {
        context.getSharedPreferences("throttle_map", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }
}
