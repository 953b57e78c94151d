/*
 * Sets item spacing for a RecyclerView laid out as a four-column grid. Horizontal gaps are split
 * so each cell gives up the same total width, and every row after the first gets a top margin.
 */
package com.normeno.app.crm.channel.view.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpaceBetweenItemDecoration(private val space: Double, private val topMargin: Int = 0) : RecyclerView.ItemDecoration() {

    /**
     * Each cell's left plus right is 3/4 of space, and the facing offsets of neighbours add up to
     * one full space. With space = 8.0 the columns get (left, right) of (0,6), (2,4), (4,2) and
     * (6,0).
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        //列表每行 宽度 ( 任务数 / 行 )
        if (parent.getChildAdapterPosition(view) % 4 == 0) { // 第一个
            outRect.left = 0
            outRect.right = (space * 3 / 4.0).toInt() // 右边给3/4

        } else if (parent.getChildAdapterPosition(view) % 4 == 1) { // 第2个
            outRect.left = ( space / 4.0).toInt() // 左边给1/4
            outRect.right = (space / 2.0).toInt() // 右边给1/2；剩余的1/2给第3个（对应的左边1/2）

        } else if (parent.getChildAdapterPosition(view) % 4 == 2) { // 第3个
            outRect.left = (space / 2.0).toInt() // 左边给1/2

            // 右边给1/4，剩余的3/4给第4个（对应的左边3/4）
            outRect.right = (space * 1 / 4.0).toInt()



        } else if (parent.getChildAdapterPosition(view) % 4 == 3) { // 第4个
            outRect.left = (space * 3 / 4.0).toInt() // 左边给3/4

            outRect.right = 0


        }
        // Positions below spanCount form the first row and get no top margin. The cast needs the
        // parent to use a GridLayoutManager.
        if (parent.getChildAdapterPosition(view) >= (parent.layoutManager as GridLayoutManager).spanCount) {
            outRect.top = topMargin
        }
    }
}
