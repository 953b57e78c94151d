/*
 * Turns a bottom sheet dialog into one with an optional fixed peek height, an optional fixed
 * window height and a pluggable slide/state listener. The constructor only stores the window and
 * the two sizes. The settings are applied in onCreate, once the dialog's sheet view can be looked
 * up. The behavior found then is cached and reused, and its callback forwards every event to
 * customCallback before handling the hidden state itself.
 */
package com.calvaria.ybb.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvaria.ybb.R

class ContactBottomSheetDialog : BottomSheetDialog {
    /**
     * Pixel sizes from the constructor; a value of zero or less leaves that setting at the
     * dialog's default.
     */
    private var peekHeight: Int = 0
    private var maxHeight: Int = 0

    private var created: Boolean = false

    /**
     * Null until findBottomSheetBehavior first finds the sheet view, then cached and returned on
     * every later lookup.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    private var bottomSheetParent: View? = null

    private var dialogWindow: Window? = null

    /**
     * Custom [BottomSheetCallback]
     */
    var customCallback: BottomSheetCallback? = null

    /**
     * Always installed on the behavior in onCreate, so customCallback can be set or replaced later
     * without touching the behavior again.
     */
    private val bottomSheetCallback: BottomSheetCallback = object : BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (customCallback != null) {
                customCallback!!.onSlide(bottomSheet, slideOffset)
            }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (customCallback != null) {
                customCallback!!.onStateChanged(bottomSheet, newState)
            }
            // Dismisses first, then resets the state so that showing the same dialog again opens
            // it collapsed instead of hidden.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
                BottomSheetBehavior.from(bottomSheet)
                    .setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }

    }

    /**
     * Create a new BottomSheetDialog
     *
     * @param context
     * @param peekHeight - applied only if positive
     * @param maxHeight  - applied only if positive
     */
    constructor(context: Context, peekHeight: Int, maxHeight: Int) : super(context) {
        init(peekHeight, maxHeight)
    }

    /**
     * Returns null while the window has no design_bottom_sheet view, in which case the caller
     * skips its setting. A successful lookup also makes the sheet's own background transparent, so
     * the content's background shows through.
     */
    private fun findBottomSheetBehavior(): BottomSheetBehavior<*>? {
        if (bottomSheetBehavior != null) return bottomSheetBehavior

        bottomSheetParent = dialogWindow?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheetParent?.setBackgroundColor(Color.TRANSPARENT)

        if (bottomSheetParent == null) {
            return null
        } else {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetParent!!)
            bottomSheetBehavior?.isHideable = false //dialog will hide if true
            return bottomSheetBehavior
        }
    }

    private fun applyBottomSheetCallback() {
        if (findBottomSheetBehavior() != null) {
            bottomSheetBehavior!!.setBottomSheetCallback(bottomSheetCallback)
        }
    }

    private fun applyWindowLayout() {
        // With maxHeight 800 the window becomes full width, 800 px tall and pinned to the bottom;
        // with 0 the window layout is left alone.
        if (maxHeight <= 0) return
        dialogWindow!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, maxHeight)
        dialogWindow!!.setGravity(Gravity.BOTTOM)
    }

    private fun applyPeekHeight() {
        if (peekHeight <= 0) return

        if (findBottomSheetBehavior() != null) {
            bottomSheetBehavior!!.setPeekHeight(peekHeight)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The sheet lookups below run only after the superclass has built the dialog's views,
        // because before that findBottomSheetBehavior would find nothing.
        super.onCreate(savedInstanceState)
        created = true

        applyPeekHeight()
        applyWindowLayout()
        applyBottomSheetCallback()
    }

    private fun init(peekHeight: Int, maxHeight: Int) {
        dialogWindow = window
        this.peekHeight = peekHeight
        this.maxHeight = maxHeight
    }
}
