// Stand-in for DoraemonKit 3.0.x's AbstractKit (com.didichuxing.doraemonkit; that API is not
// served): a debug-panel tool, listed under its name and called on a tap.
package com.didichuxing.doraemonkit.kit;

import android.content.Context;

public abstract class AbstractKit {
    /** The tool's name, a string resource. */
    public abstract int getName();

    public abstract void onClick(Context context);
}
