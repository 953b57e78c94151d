// Stand-in for DoraemonKit 3.0.x (com.didichuxing.doraemonkit): names the panel view to attach.
package com.didichuxing.doraemonkit.kit.core;

public class DokitIntent {
    public final Class<?> targetClass;
    public int mode;

    public DokitIntent(Class<?> targetClass) {
        this.targetClass = targetClass;
    }
}
