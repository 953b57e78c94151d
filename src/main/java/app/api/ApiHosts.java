/*
 * Picks the server host for the flavor stored in SessionManager. There are two parallel lookups:
 * one for API calls and one for the alternate host, which falls back to the image host. Both use
 * the RuntimeEnv default when no flavor is set, when the H5 stage host reads "prod", or when the
 * flavor matches no case.
 */
package app.api;

import android.text.TextUtils;

import app.runtime.RuntimeEnv;
import app.url.UrlConfig;
import app.common.util2.SessionManager;

/**
 * 获取各环境api定义
 */
public class ApiHosts {
    public static String getApiHost() {

        String currFlavor = SessionManager.getInstance().getCurrFlavor();
        if (TextUtils.isEmpty(currFlavor) || "prod".equals(RuntimeEnv.INSTANCE.getH5StageHost())) {
            return RuntimeEnv.INSTANCE.getApiHost();
        }

        // currFlavor is non-empty here, so the switch never sees null. "prod" and unknown names
        // fall through to the default below; for example "beta" returns the test host.
        switch (currFlavor) {
            case UrlConfig.EnvName.DEV:
                return RuntimeEnv.INSTANCE.getDevHost();
            case UrlConfig.EnvName.BETA:
                return RuntimeEnv.INSTANCE.getTestHost();
            case UrlConfig.EnvName.STAGE:
                return RuntimeEnv.INSTANCE.getStageHost();
            case UrlConfig.EnvName.CUSTOM:
                return SessionManager.getInstance().getCustomUrl();
        }
        return RuntimeEnv.INSTANCE.getApiHost();
    }


    public static String getAltApiHost() {
        String currFlavor = SessionManager.getInstance().getCurrFlavor();
        if (TextUtils.isEmpty(currFlavor) || "prod".equals(RuntimeEnv.INSTANCE.getH5StageHost())) {
            return RuntimeEnv.INSTANCE.getImageHost();
        }
        switch (currFlavor) {
            // DEV and BETA share the test host here, whereas getApiHost sends DEV to its own dev
            // host.
            case UrlConfig.EnvName.DEV:
            case UrlConfig.EnvName.BETA:
                return RuntimeEnv.INSTANCE.getTestHost();
            case UrlConfig.EnvName.STAGE:
                return RuntimeEnv.INSTANCE.getStageHost();
            case UrlConfig.EnvName.CUSTOM:
                return SessionManager.getInstance().getCustomH5Url();
        }
        return RuntimeEnv.INSTANCE.getImageHost();
    }


    public static String getMockHost() {
        return "https://rap.int.example/mockjsdata/79/app/crm/";
    }
}
