/*
 * Click listener that closes the CommonDialog2 it was given when the view it is set on is clicked.
 */
package com.calvaria.ybb

import android.view.View
import h.z.f.dialog.CommonDialog2

class DismissDialogListener constructor(private val mDialog: CommonDialog2) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        mDialog.dismiss()
    }

}
