/*
 * Builds web links from relative paths against a base URL fixed at class load from the dev host,
 * and names the flavor strings ApiHosts switches on.
 */
package app.url;

import android.text.TextUtils;

import app.runtime.RuntimeEnv;

public class UrlConfig {

    public static String baseUrl = RuntimeEnv.INSTANCE.getDevHost() + "/shop/product/min/";


    /**
     * 统一生成web链接地址，使用此方法时注意不能拼接任何环境前缀，完整合法的链接统一返回不做拼接
     */
    public static String resolveUrl(String path) {

        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Paths already starting with http or https, lower-case or capitalized, are returned
        // unchanged; otherwise "a/b" becomes baseUrl + "a/b".
        if (!path.startsWith("http") && !path.startsWith("Http") && !path.startsWith("https") && !path.startsWith("Https")) {
            return baseUrl + path;
        } else {
            return path;
        }
    }


    public interface EnvName {
        String DEV = "dev";
        String STAGE = "stage";
        String BETA = "beta";
        String PROD = "prod";
        String CUSTOM = "自定义";
    }

}
