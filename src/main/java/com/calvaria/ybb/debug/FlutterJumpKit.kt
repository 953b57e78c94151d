/*
 * Gives the debug panel a named entry whose tap launches FlutterJumpActivity with the context the
 * panel passes, which may be null.
 */
package com.calvaria.ybb.debug

import android.content.Context
import com.calvaria.ybb.R
import com.didichuxing.doraemonkit.kit.AbstractKit

/**
 * The debug panel's entry to FlutterJumpActivity.
 */
class FlutterJumpKit : AbstractKit() {
    override fun getName() = R.string.debug_kit_flutter_jump

    override fun onClick(context: Context?) {
        FlutterJumpActivity.launch(context)
    }
}
