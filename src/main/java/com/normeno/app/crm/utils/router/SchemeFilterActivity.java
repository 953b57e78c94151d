/*
 * Takes the link this activity was launched with, turns it into a route path with
 * CrmRouter.resolvePath and hands that path to ARouter. Every branch ends in finish(), so the
 * activity never stays on screen.
 */
package com.normeno.app.crm.utils.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import app.route.service.CrmRouter;

public class SchemeFilterActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String path = CrmRouter.resolvePath(uri.toString());
        // only in-app route paths are navigated; the activity closes once the target is reached or
        // not found, and at once for any other link
        if(!TextUtils.isEmpty(path)){
            if ( path.startsWith("/")) {
                // This activity is passed as the navigation context, so the target screen is
                // started from it before it closes.
                ARouter.getInstance().build(path).navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        finish();
                    }
                });
                // Returning here leaves finishing to the callbacks above; falling through would
                // reach the finish() below without waiting for navigation.
                return;
            }
        }
        finish();

    }
}
