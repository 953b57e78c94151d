// Stand-in for DoraemonKit 3.0.x (com.didichuxing.doraemonkit): the served dokitx 3.5.0 has
// another API (no DoraemonInterceptor, ToolPanelDoKitView, an enum mode) and pulls in room and
// databinding, which this build can't link. Keeps the kits and whether the panel shows.
package com.didichuxing.doraemonkit;

import android.app.Application;

import com.didichuxing.doraemonkit.kit.AbstractKit;

import java.util.ArrayList;
import java.util.List;

public class DoraemonKit {
    public static final List<AbstractKit> kits = new ArrayList<>();
    private static boolean showing;

    public static void install(Application app, List<AbstractKit> list) {
        kits.clear();
        if (list != null) {
            kits.addAll(list);
        }
    }

    public static boolean isShow() {
        return showing;
    }

    /** Shows the floating entry of the debug panel. */
    public static void show() {
        showing = true;
    }
}
