/*
 * Provides a bottom sheet built as a plain FrameLayout that a CoordinatorLayout parent drives,
 * rather than as a dialog window. The sheet is attached with attachTo, gets its content and
 * behavior in setContentView, and is removed with dismiss. dismissSmooth animates it out, and the
 * behavior callback then calls dismiss. A back button added to the parent alongside the sheet is
 * removed again on dismiss.
 */
package com.calvaria.ybb.widget

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.calvaria.ybb.R
import com.lannetia.common.utils.DimensionUtils
import com.lannetia.common.utils.ScreenUtils

class CustomerBottomSheetDialogV2(
    context: Context,
    private val peekHeight: Int,
    private val maxHeight: Int,
    private val dismissListener: DialogInterface.OnDismissListener?
) :
    FrameLayout(context) {
    /**
     * Stays null until setContentView runs, so dismissSmooth does nothing before then.
     */
    var behavior: BottomSheetBehavior<*>? = null

    private val callback: BottomSheetCallback = object : BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            val rect = Rect()
            bottomSheet.getGlobalVisibleRect(rect)
            // Above 0.98 the sheet is nearly fully expanded, so the toolbar is shown only then.
            // The content is expected to hold a view with the id fl_toolbar.
            if(slideOffset > 0.98F){
                bottomSheet.findViewById<View>(R.id.fl_toolbar).visibility =View.VISIBLE
            }else{
                bottomSheet.findViewById<View>(R.id.fl_toolbar).visibility =View.INVISIBLE
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
                BottomSheetBehavior.from(bottomSheet)
                    .setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }


    }


    init {
        // A maxHeight of 0 gives MATCH_PARENT, so the sheet can grow to the parent's height; a
        // maxHeight of 600 caps it at 600 px.
        val params = CoordinatorLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, if (maxHeight == 0) // 默认最大高度为父布局高度
                LayoutParams.MATCH_PARENT else maxHeight
        )
        params.gravity = Gravity.BOTTOM
        // The behavior is stored in the layout params here so that setContentView can get it back
        // with BottomSheetBehavior.from(this).
        params.behavior = BottomSheetBehavior<View>()
        layoutParams = params
        fitsSystemWindows = true
        // A blank full-size child added before any content.
        addView(outsideView)
    }


    /**
     * Places a 22 dp back icon 15 dp from the left and 15 dp below the status bar. It is added to
     * the parent, not to the sheet, so it stays in place while the sheet slides.
     */
    private fun addBackView(viewGroup: ViewGroup) {

        val backView = ImageView(context)
        backView.id = R.id.back_button

        val contentSize = DimensionUtils.dp(22f)
        val padding = DimensionUtils.dp(15f)

        val layoutParams = MarginLayoutParams(contentSize, contentSize)
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight() + padding
        layoutParams.leftMargin = padding

        backView.layoutParams = layoutParams
        backView.scaleType = ImageView.ScaleType.CENTER_CROP
        backView.setImageResource(R.drawable.back_icon)

        backView.setOnClickListener {
            dismissSmooth()
        }
        viewGroup.addView(backView)
    }

    /**
     * Builds a new view on every read and does not return a shared one.
     */
    private val outsideView: View
        get() {
            val outsideView = View(context)
            outsideView.layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            return outsideView
        }

    fun attachTo(parentView: ViewGroup) {
        // The back button is added before the sheet, so the sheet is drawn above it whenever the
        // two overlap.
        addBackView(parentView)
        parentView.addView(this)
    }

    fun dismissSmooth() {
        behavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun setContentView(view: View) {
        addView(view)
        // Fetches the behavior set in init, which only works while the layout params are still the
        // CoordinatorLayout ones.
        val newBehavior = BottomSheetBehavior.from(this)
        newBehavior.setBottomSheetCallback(callback)
        // Must stay hideable, since dismissSmooth moves the sheet to the hidden state and the
        // callback dismisses it there.
        newBehavior.isHideable = true
        newBehavior.peekHeight = peekHeight
        behavior = newBehavior
    }

    fun dismiss() {
        val parent = parent
        // Without a parent nothing happens, so a second call does not notify the listener again.
        // The listener receives null because there is no dialog behind this view.
        if (parent != null) {
            val viewGroup = parent as ViewGroup
            viewGroup.removeView(this)
            dismissListener?.onDismiss(null)
            viewGroup.removeView(viewGroup.findViewById(R.id.back_button))
        }
    }
}
