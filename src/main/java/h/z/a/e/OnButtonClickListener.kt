package h.z.a.e

/** Update-dialog button listener: [id] 0 = "update", 1 = "cancel". */
interface OnButtonClickListener {
    fun onButtonClick(id: Int, forceUpdateFlag: Boolean)
}
