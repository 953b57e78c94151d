/*
 * Holds one merchant's summary: order counts by state, which default to 0, and money or order
 * totals kept as preformatted strings.
 */
package app.base.model

/**
 * Count fields are nullable, so a caller passing null explicitly gets null, not the 0 default.
 */
data class Other(
    val amount: String?,
    val kindCount:Int=0,
    val merchantName:String,
    val unconfirmNum: Int? = 0,  //待确认数量
    val unPayNum: Int? = 0,  //待付款数量
    val timeOutNum: Int? = 0,  //超时数量
    val rejectNum: Int? = 0,  //驳回数量
    val cancelNum: Int? = 0,  //已取消数量

    val daiXiaDan: Int? = 0,  //待下单
    val ziXiaDan: Int? = 0,

    val customerPrice: String?,  //客单价
    val purchasedGoods: String?,   //已购商品
    val totalMoney: String?,   //累计付款
    val totalOrders: String?,   //订单总数
    val myCustomer: String? = "",   //下单客户
    val productCustomer: String? = "",   //下单品规
    val appLogoUrl: String? = "",
    val shopTags: List<String>? = listOf(),  //标签
    val showName: String? = ""
)
