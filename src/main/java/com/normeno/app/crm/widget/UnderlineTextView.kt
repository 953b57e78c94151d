package com.normeno.app.crm.widget

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.TextView

/**
 * 划线
 */
class UnderlineTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    companion object {
        // 删除线
        const val TYPE_STRIKE_THROUGH = 0
        //下划线
        const val TYPE_UNDERLINE = 1
    }

    fun setText(text: CharSequence, linePosition: Int) {
        super.setText(text)
        paint.apply {
            this.isAntiAlias = true
            // The new line style replaces an earlier one and keeps the other paint flags; any
            // other linePosition keeps the current flags.
            when (linePosition) {
                TYPE_STRIKE_THROUGH -> this.flags = this.flags and TextPaint.UNDERLINE_TEXT_FLAG.inv() or TextPaint.STRIKE_THRU_TEXT_FLAG
                TYPE_UNDERLINE -> this.flags = this.flags and TextPaint.STRIKE_THRU_TEXT_FLAG.inv() or TextPaint.UNDERLINE_TEXT_FLAG
            }
        }
    }
}
