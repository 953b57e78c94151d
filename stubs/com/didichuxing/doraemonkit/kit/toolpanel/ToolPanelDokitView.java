// Stand-in for DoraemonKit 3.0.x (com.didichuxing.doraemonkit): the tool panel's view type.
package com.didichuxing.doraemonkit.kit.toolpanel;

public class ToolPanelDokitView {
}
