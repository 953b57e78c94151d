/*
 * Builds a two-button confirm dialog from dialog_claim. Both buttons dismiss it, and only confirm
 * then runs the stored action. The setters return the dialog, so calls chain before show().
 */
package com.calvaria.ybb.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.calvaria.ybb.R

/**
 * Asks the user to confirm claiming a honeycomb.
 */
class ClaimDialog(context: Context) : Dialog(context) {
    private var onConfirm: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_claim)
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            dismiss()
            // Runs after dismiss; if no listener was set, confirm just closes the dialog.
            onConfirm?.invoke()
        }
    }

    fun setMessage(message: String): ClaimDialog {
        findViewById<TextView>(R.id.tv_message)!!.text = message
        return this
    }

    fun setOnConfirmClickListener(listener: () -> Unit): ClaimDialog {
        onConfirm = listener
        return this
    }
}
