/*
 * Spaces the customer rows with a gap that getItemOffsets reserves and onDraw fills with a light
 * grey rectangle below each child.
 */
package com.calvaria.ybb.honeycomb

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lannetia.common.utils.DimensionUtils

/**
 * A thin line under each customer row but the last.
 */
class HoneycombItemDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = Color.parseColor("#FFEEEEEE") }
    /**
     * Half a dp in pixels, raised to at least 1 so the line cannot vanish on low-density screens.
     */
    private val height = DimensionUtils.dp2px(0.5f).coerceAtLeast(1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Uses adapter positions, so the adapter's last item gets no gap.
        if (parent.getChildAdapterPosition(view) < state.itemCount - 1) outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Loops over the attached children, skipping the last one laid out, and paints the gap
        // below each.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + height).toFloat(), paint)
        }
    }
}
