/*
 * Turns app links into a route path and a parameter map. resolvePath chooses the target: any http
 * or https URL in the string maps to PATH_WEB_VIEW, and otherwise the path is taken from the
 * bschannel link. parseParams and putParam separately pull the query key-value pairs out of the
 * same string, so a caller typically runs both on one link. The PATH_ constants are the values
 * resolvePath is expected to return for bschannel links.
 */
package app.common.util;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppLinkParser {

    public static final String APP_LINK_KEY = "STR_APP_LINK";

    // appLink 的 scheme 与 host
    public static final String SCHEME = "bschannel";
    public static final String HOST = "applink.example";
    public static final String PATH_MAIN = "/main";

    public static final String PATH_USER_CENTER = "/userCenter";
    public static final String PATH_HELP_ORDER = "/helpOrder";
    public static final String PATH_MY_RESULTS = "/myResults";
    public static final String PATH_MESSAGE_LIST = "/messageList";
    public static final String PATH_ACCOUNT_MANAGER = "/accountManager";
    public static final String PATH_CUSTOMER_LIST = "/customerList";
    public static final String PATH_SELECT_PRODUCT = "/selectProduct";
    public static final String PATH_ORDER_LIST = "/orderList";
    public static final String PATH_ORDER_DETAIL = "/orderDetail";
    public static final String PATH_CUSTOMER_DETAIL = "/customerDetail";
    public static final String PATH_GOODS_MANAGER = "/goodsManager";

    public static final String PATH_GOODS_DETAIL = "/goodsDetail";

    public static final String PATH_WEB_VIEW = "/webView";


    /**
     * 含有 http/https 链接时返回 PATH_WEB_VIEW, 否则返回 bschannel 链接去掉 host 后的路径.
     */
    @NonNull
    public static String resolvePath(@NonNull String appLink) throws Exception {
        // The web check runs first and searches the whole string, so a bschannel link whose query
        // carries an http URL still resolves to PATH_WEB_VIEW.
        Pattern pattern = Pattern.compile("(https|http)://([^?]*)");
        Matcher matcher = pattern.matcher(appLink);

        if (matcher.find()) {
            return PATH_WEB_VIEW;
        }

        Pattern schemePattern = Pattern.compile(SCHEME + "://([^?]*)");
        Matcher schemeMatcher = schemePattern.matcher(appLink);
        if (schemeMatcher.find()) {
            return schemeMatcher.group(1).replace(HOST, "");
        } else {
            throw new Exception("appLink format is not valid for " + appLink);
        }
    }

    /**
     * 解析参数
     */
    @NonNull
    public static HashMap<String, Serializable> parseParams(@NonNull String appLink) {
        HashMap<String, Serializable> map = new HashMap<String, Serializable>();
        if (appLink.indexOf("?") != -1) {
            // Splitting on every '?' means a second '?' inside a value starts a new segment. The
            // segment before the first '?' is also parsed if it contains '&' or '='.
            String[] temp1 = appLink.split("\\?");
            for (String str : temp1) {
                if (str.contains("&") || str.contains("=")) {
                    if (str.contains("&")) {
                        String[] temp2 = str.split("&");
                        for (String x : temp2) {
                            putParam(map, x);
                        }
                    } else {
                        putParam(map, str);
                    }
                }

            }
        }
        return map;
    }

    public static void putParam(@NonNull HashMap<String, Serializable> map, @NonNull String str) {
        if (str.contains("=")) {
            // For example, "id=5&name=a%20b" gives {id=5, name=a b}. A pair is kept only when it
            // splits into exactly two parts, so "key=" (split drops the trailing empty part) and
            // "a=b=c" are skipped. A repeated key keeps its last value.
            String[] temp3 = str.split("=");
            if (temp3.length == 2) {
                // The one-argument decode uses the platform default charset and turns '+' into a
                // space. Only the value is decoded; the key is just trimmed.
                temp3[1] = URLDecoder.decode(temp3[1].trim());
                map.put(temp3[0].trim(), temp3[1]);
            }
        }
    }
}
