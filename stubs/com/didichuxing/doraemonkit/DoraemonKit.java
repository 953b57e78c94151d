// Stand-in for DoraemonKit 3.0.x (com.didichuxing.doraemonkit): the served dokitx 3.5.0 has
// another API (no DoraemonInterceptor, ToolPanelDoKitView, an enum mode) and pulls in room and
// databinding, which this build can't link. Keeps the installed kits; its panel is a list dialog
// over the resumed screen with the kits by name, a tap calling the kit.
package com.didichuxing.doraemonkit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;

import com.didichuxing.doraemonkit.kit.AbstractKit;

import java.util.ArrayList;
import java.util.List;

public class DoraemonKit {
    public static final List<AbstractKit> kits = new ArrayList<>();
    private static boolean showing;
    private static Application installedOn;
    private static Activity resumed;

    public static void install(Application app, List<AbstractKit> list) {
        kits.clear();
        if (list != null) {
            kits.addAll(list);
        }
        if (installedOn != app) {
            installedOn = app;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    resumed = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (resumed == activity) {
                        resumed = null;
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public static boolean isShow() {
        return showing;
    }

    /** Shows the debug panel over the resumed screen. */
    public static void show() {
        showing = true;
        final Activity activity = resumed;
        if (activity == null) {
            return;
        }
        String[] names = new String[kits.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = activity.getString(kits.get(i).getName());
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> kits.get(which).onClick(activity))
                .show();
    }
}
