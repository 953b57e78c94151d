// Stand-in for DoraemonKit 3.0.x's AbstractKit (com.didichuxing.doraemonkit; that API is not
// served): the type of a debug-panel tool.
package com.didichuxing.doraemonkit.kit;

public abstract class AbstractKit {
}
