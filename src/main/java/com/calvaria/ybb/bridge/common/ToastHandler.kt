/*
 * Shows a toast whose view is a styled rounded text view. handle turns the type string into a
 * ToastType. buildCustomView centres the toast through ToastUtils, adds an icon for Success or
 * Error, and styles the text. ToastUtils then displays that view with the message.
 */
package com.calvaria.ybb.bridge.common

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import lib.utils.AppContext
import com.lannetia.common.utils.DimensionUtils
import com.lannetia.common.utils.ScreenUtils
import lib.utils.ToastUtils
import com.lannetia.common.widget.RoundTextView
import com.calvaria.ybb.R

/**
 * toast 工具类
 */
class ToastHandler {
    enum class ToastType {
        Normal, Success, Error
    }


    /**
     * A null msg shows nothing and a null type falls back to Normal. valueOf is case-sensitive, so
     * any other string, such as "success", throws IllegalArgumentException before a view is built.
     */
    fun handle(context: Context, msg: String?, type: String?) {
        msg?.let {
            ToastUtils.show(
                buildCustomView(context, msg, ToastType.valueOf(type ?: ToastType.Normal.name)),
                msg,
                0
            )
        }
    }

    private fun buildCustomView(context: Context, text: String, type: ToastType): View {
        val textView = RoundTextView(context)
        // Every branch sets centre gravity on ToastUtils, so all three types appear mid-screen,
        // and only Success and Error supply an icon.
        val icon: Drawable? = when (type) {
            ToastType.Success -> {
                ToastUtils.setGravity(Gravity.CENTER, 0, 0)
                ContextCompat.getDrawable(context, R.drawable.toast_icon_success)
            }
            ToastType.Error -> {
                ToastUtils.setGravity(Gravity.CENTER, 0, 0)
                ContextCompat.getDrawable(context, R.drawable.toast_icon_error)
            }
            else -> {
                ToastUtils.setGravity(Gravity.CENTER, 0, 0)
                null
            }
        }
        // setCompoundDrawables uses the drawable's own bounds, so the 36dp square must be set
        // first. The top slot places the icon above the text with a 9dp gap.
        icon?.let {
            val iconSize = DimensionUtils.dp2px(36f)
            icon.setBounds(0, 0, iconSize, iconSize)
            textView.compoundDrawablePadding = DimensionUtils.dp2px(9f)
            textView.setCompoundDrawables(null, icon, null, null)
        }
        textView.run {
            textSize = 14f
            // This caps the width at four fifths of the screen so long messages wrap, e.g. 1080px
            // wide gives 864px.
            maxWidth = ScreenUtils.getScreenWidth() * 4 / 5
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#ffffff"))
            cornerRadius = 5
            this.text = text
            setBackgroundColor(
                ContextCompat.getColor(
                    AppContext.getContext(),
                    R.color.color_BB000000
                )
            )
            setPadding(
                DimensionUtils.dp2px(15f),
                DimensionUtils.dp2px(10f),
                DimensionUtils.dp2px(15f),
                DimensionUtils.dp2px(10f)
            )

            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return textView
    }
}
