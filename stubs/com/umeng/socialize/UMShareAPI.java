// Stand-in for Umeng Share (com.umeng.socialize), which no registry serves: tells whether the
// target's client app is installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return platform != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
