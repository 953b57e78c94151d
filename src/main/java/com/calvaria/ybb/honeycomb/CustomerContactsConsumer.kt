/*
 * Handles the answer of a customer-contacts request. It unwraps the RequestBean's data list, then
 * either toasts that the customer has no contacts or lists one name-and-phone row per contact in a
 * 300dp bottom sheet. The view and the loading flag are passed on to YBBFlutterProxyConsumer.
 */
package com.calvaria.ybb.honeycomb

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.bridge.request.YBBFlutterProxyConsumer
import app.model.contact.ContactItem
import com.calvaria.ybb.bridge.net.RequestBean
import com.calvaria.ybb.widget.ContactBottomSheetDialog
import com.lannetia.common.utils.DimensionUtils
import com.lib.utilslibrary.base.IBaseView

/**
 * Shows a customer's contacts in a bottom sheet; tapping one opens the dialer with the number.
 */
class CustomerContactsConsumer(private val page: View, iBaseView: IBaseView, isShowLoading: Boolean) :
    YBBFlutterProxyConsumer<RequestBean<MutableList<ContactItem>>>(iBaseView, isShowLoading) {

    override fun onSuccess(data: RequestBean<MutableList<ContactItem>>?, code: Int?, msg: String?) {
        val contacts = data?.data
        // A null envelope, null data and an empty list all end here with the toast, and no sheet
        // is built.
        if (contacts.isNullOrEmpty()) {
            iBaseView?.showToast("该客户暂无联系人")
            return
        }
        val context = page.context
        val dialog = ContactBottomSheetDialog(context, DimensionUtils.dp2px(300f), -1)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        contacts.forEach { contact ->
            list.addView(TextView(context).apply {
                // A null name or phone shows as empty text, with the two spaces between them kept.
                text = "${contact.name ?: ""}  ${contact.phone ?: ""}"
                gravity = Gravity.CENTER_VERTICAL
                textSize = 16f
                minHeight = DimensionUtils.dp2px(50f)
                setPadding(DimensionUtils.dp2px(15f), 0, DimensionUtils.dp2px(15f), 0)
                setOnClickListener {
                    dialog.dismiss()
                    // The sheet closes first; ACTION_DIAL only fills the number into the dialer,
                    // and the user still places the call.
                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.phone)))
                }
            })
        }
        dialog.setContentView(list)
        dialog.show()
    }
}
