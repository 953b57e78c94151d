package h.z.a.e

/** Update-dialog button listener: [i] 0 = "update", 1 = "cancel". */
interface e_2 {
    fun a(i: Int, forceUpdateFlag: Boolean)
}
