/*
 * Inflates the chooser layout into a bottom sheet, shows only the rows whose app flag is true, and
 * wires each row and the cancel row to dismiss the sheet.
 */
package app.map

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.calvaria.ybb.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet listing the installed map apps for navigation.
 */
object MapChooserDialog {

    interface OnMapItemClickListener {
        fun onClick(v: View)
    }

    fun showMapChooser(activity: Activity, hasBaidu: Boolean, hasGaode: Boolean, hasTencent: Boolean,
                       listener: OnMapItemClickListener) {
        val dialog = BottomSheetDialog(activity)
        val root = LayoutInflater.from(activity).inflate(R.layout.dialog_map_chooser, null, false)
        // Row id to installed flag; the listener receives the tapped row, whose id tells which map
        // was chosen.
        val items = mapOf(R.id.tv_map_baidu to hasBaidu, R.id.tv_map_gaod to hasGaode, R.id.tv_map_qq to hasTencent)
        items.forEach { (id, installed) ->
            root.findViewById<View>(id)!!.apply {
                visibility = if (installed) View.VISIBLE else View.GONE
                setOnClickListener {
                    dialog.dismiss()
                    listener.onClick(it)
                }
            }
        }
        root.findViewById<View>(R.id.tv_map_cancel)!!.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(root)
        dialog.show()
    }
}
