/*
 * Holds one page of a server response: status fields such as code, success and message, paging
 * counters, a generic rows list, and many optional loose fields. Gson fills it using the
 * SerializedName mappings.
 */
package app.base.model

import app.base.view.LoadingView
import com.google.gson.annotations.SerializedName

open class PageData<T> {
    var code: Int = 0

    /**
     * 请求状态
     */
    var success: Boolean = false

    /**
     * 总条数量
     */
    var total: Int = 0
    var name: String? = null

    var message: String? = null

    var url: String? = null

    var timestamp: Long = 0

    var count: Int? = null
    @SerializedName("lastPage")
    var lastPage : Boolean = false

    var pageSize: Int = 0

    var page: Int = 0

    var index: Int = 0
    var view: LoadingView? = null

    /**
     * 总页数量
     */
    var totalPages: Int? = 0

    var limit: Int? = 0

    var type: String? = ""

    var errorCode: String? = ""

    var token: String? = ""

    var version: String? = ""

    var description: String? = ""

    var state: Int? = 0

    var appId: String? = ""

    var updateTime: Long? = 0

    var orderNo: String? = ""

    /**
     * Defaults to -1, while the other numeric fields default to 0.
     */
    var flag: Int? = -1

    var remark: String? = ""

    var endTime: Long? = 0

    var key: String? = ""

    var label: String? = ""

    var icon: String? = ""

    var banner: String? = ""
    var cover: String? = ""
    val subtitle: String? = ""

    var price: String? = "0.00"


    var createTime: Long? = 0

    val startTime: Long? = 0

    val placeholder: String = ""

    val defaultValue: String = ""

    val defaultType: Int? = 1

    val extra: String? = ""

    val fixedSort: Int? = 0



    /**
     * Gson reads rows from whichever of "rows", "purchaseSkus" or "productList" is present, and
     * the last one read wins if several appear. With none present, the list keeps its empty
     * default.
     */
    @SerializedName(value = "rows", alternate = ["purchaseSkus", "productList"])
    var rows: MutableList<T>? = ArrayList()

    var content: String? = ""
    var nickname: String? = ""

    var rate: Double = 0.0
    var sort: Int? = 0
    var address: String? = ""

    var phone: String? = ""

    var city: String? = ""
}
