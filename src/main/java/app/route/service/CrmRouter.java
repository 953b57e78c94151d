/*
 * Turns scheme URLs into router navigations. openUrl splits comma-joined URLs, handles the logout
 * action itself, and passes everything else to openUri. openUri rewrites the URL through
 * resolvePath, using the prefix table in pathMappings, and then asks ARouter to navigate there.
 * isCrmScheme and getUriParameter are standalone helpers for spotting this app's schemes and
 * reading parameters that sit after a '#'.
 */
package app.route.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import lib.utils.AccountManager;
import app.runtime.RuntimeEnv;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

public class CrmRouter {
    /**
     * isCrmScheme checks these three scheme words as plain string prefixes.
     */
    public static final String pageScheme = "crmpage";

    public static final String actionScheme = "crmaction";

    public static final String apiScheme = "crmapi";

    public static final String exitAction = "exit";
    public static final String finishAction = "finish";
    public static final String showAction = "show";
    public static final String shareAction = "share";
    public static final String hideAction = "hide";
    public static final String logoutUrl = "crmaction://logout";

    public static final String updateAction = "update";
    public static final String patchAction = "patch";
    public static final String rebootAction = "reboot";

    public static final String scrollAction = "scroll";

    public static final String refreshAction = "refresh";

    public static final String spAction = "sp";

    public static final String localBroadcastAction = "localbroadcast";

    public static final String telAction = "tel";

    public static final String kefuAction = "kefu";

    public static final String smsAction = "sms";

    public static final String qqAction = "qq";

    public static final String wxAction = "wx";

    public static final String intentAction = "intent";

    public static final String activityAction = "activity";

    /**
     * openUrl splits on this, so one string can carry several URLs to open in turn.
     */
    public static final String separator = ",";

    /**
     * schema 和路由表结合
     */
    public static Map<String, String> pathMappings = new HashMap<>();

    static {

        // Keys are matched as prefixes of the whole URL, not as exact strings, and two keys may
        // route to the same path. The map is public and mutable, so other code can add routes at
        // runtime.
        pathMappings.put("crmpage://messageDetail", "/msg/messageDetail");
        pathMappings.put("crmpage://aptitudeDetail", "/crm/to_create");
        pathMappings.put("crmpage://examinelog", CrmRoutePaths.examineLogPath);

        pathMappings.put("xyy://normeno.com/messageDetail", "/msg/messageDetail");
    }

    public static boolean openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Each non-empty piece is opened in order. A piece equal to logoutUrl goes to openUri like
        // any other URL, because only the single-URL branch checks for logout.
        if (url.contains(separator)) {
            String[] urls = url.split(separator);
            boolean ok = false;
            for (String uri : urls) {
                if (!TextUtils.isEmpty(uri)) {
                    ok = openUri(context, Uri.parse(uri));
                }
            }
            // Reflects only the last non-empty piece. It stays false when every piece is empty, as
            // with ",,".
            return ok;
        } else {
            // Logout is handled here and is never routed. The login screen is started from the
            // application context with NEW_TASK, so it does not depend on the context argument,
            // which may be null.
            if (logoutUrl.equals(url)) {
                AccountManager.getInstance().logout();
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("crmlogin://crm.example/login/home"));
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RuntimeEnv.getAppContext().startActivity(launchIntent);
                return true;
            } else {
                return openUri(context, Uri.parse(url));
            }
        }
    }

    public static String resolvePath(String schemeUrl) {
        String url = schemeUrl;
        for (Map.Entry<String, String> mapping : pathMappings.entrySet()) {
            // The first matching key in HashMap iteration order wins. That order is not defined,
            // so keys should not be prefixes of one another.
            if (schemeUrl.startsWith(mapping.getKey())) {
                url = mapping.getValue();
                break;
            }
        }
        return url;
    }

    public static boolean openUrlWithoutContext(String url) {
        // Passes null as the context down to openUri's navigation call.
        return openUrl(null, url);
    }

    public static boolean openUri(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }

        uri.getScheme();
        String url = resolvePath(uri.toString());

        try {
            // Any exception from building or navigating is printed and swallowed. It does not
            // reach the caller.
            ARouter.getInstance()
                    .build(url)
                    .navigation(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True for every non-null uri, even when navigation threw. Only a null uri gives false.
        return true;
    }

    public static boolean isCrmScheme(String url) {
        if (url == null) {
            return false;
        }
        // Plain prefix test, so any string that begins with one of the three words matches, with
        // or without "://".
        return url.startsWith(apiScheme) || url.startsWith(actionScheme) || url.startsWith(pageScheme);
    }

    /**
     * ARouter的Uri.getQueryParameter无法获取#后的参数
     * 使用此方法取带#整个路由数值
     */
    public static String getUriParameter(Uri uri, String key) {
        // The normal query string takes priority; the fragment is read only when the query has no
        // such key.
        String result = null;
        if (uri != null && key != null) {
            // 先取普通的查询参数
            result = uri.getQueryParameter(key);
            if (result != null) {
                return result;
            }
            String fragmentPath = uri.getFragment();
            if (fragmentPath != null) {
                // 开头是/，无法执行parse方法，动态补充前缀
                if (!fragmentPath.contains("?") && !fragmentPath.contains("&")) {
                    // A fragment with neither '?' nor '&' cannot hold parameters, so the result
                    // stays null.
                    result = null;
                } else {
                    // A leading '/' is kept as the path separator. Otherwise one is inserted, so
                    // the fragment is always parsed as a path followed by its query.
                    if (fragmentPath.startsWith("/")) {
                        result = getUriParameter(Uri.parse("http://192.168.0.1" + fragmentPath), key);
                    } else {
                        result = getUriParameter(Uri.parse("http://192.168.0.1/" + fragmentPath), key);
                    }
                }
            }
        }
        return result;
    }


}
