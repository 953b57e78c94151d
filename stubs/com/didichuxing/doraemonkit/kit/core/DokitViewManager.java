// Stand-in for DoraemonKit 3.0.x (com.didichuxing.doraemonkit): keeps the panel views attached;
// attaching one shows the debug panel.
package com.didichuxing.doraemonkit.kit.core;

import com.didichuxing.doraemonkit.DoraemonKit;

import java.util.ArrayList;
import java.util.List;

public class DokitViewManager {
    private static final DokitViewManager INSTANCE = new DokitViewManager();
    public final List<DokitIntent> attached = new ArrayList<>();

    public static DokitViewManager getInstance() {
        return INSTANCE;
    }

    public void attach(DokitIntent intent) {
        attached.add(intent);
        DoraemonKit.show();
    }
}
