/*
 * Declares Retrofit GET endpoints for map points, a customer's contacts, receiving a honeycomb,
 * customers per honeycomb and the user's region center. Each returns an RxJava Observable wrapping
 * a RequestBean, and no request is sent until something subscribes.
 */
package app.flutter.platform

import com.calvaria.ybb.bridge.net.RequestBean
import app.model.contact.ContactItem
import com.calvaria.ybb.honeycomb.data.CustomerByHoneycomb
import com.calvaria.ybb.honeycomb.data.HoneycombPoint
import com.calvaria.ybb.honeycomb.data.RegionCenter
import io.reactivex.Observable
import java.util.HashMap
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Header map entries are sent as request headers and query map entries as query parameters, each
 * value written as text. A null customerId leaves that parameter out of the URL.
 */
interface HoneycombApi {

    /**
     * 加载界面的gps点位
     */
    @GET("/ybb/honeycomb/v1/queryHoneycombCenterList")
    fun getHoneycombCenterList(): Observable<RequestBean<MutableList<HoneycombPoint>>>

    /**
     * 当前联系人
     *
     * @param customerId 客户id
     */
    @GET("/ybb/customer/v1/queryCustomerContactList")
    fun getCustomerContacts(@Query("customerId") customerId: Int?): Observable<RequestBean<MutableList<ContactItem>>>

    /**
     * 领取蜂房
     *
     * @param headers headers
     */
    @GET("/ybb/honeycomb/v1/receiveHoneycomb")
    fun receiveHoneycomb(@HeaderMap headers: HashMap<String, Any>): Observable<RequestBean<String>>

    /**
     * 获取门店详情页面的list
     * @param headers headers
     * @param queryMap 入参
     */
    @GET("/ybb/customer/v1/queryCustomerByHoneycomb")
    fun queryCustomerByHoneycomb(@HeaderMap headers: HashMap<String, Any>, @QueryMap queryMap: HashMap<String, Any>)
            : Observable<RequestBean<CustomerByHoneycomb>>

    /**
     * 获取当前登录用户所属城市的城市中心点、该城市的缩放比例
     */
    @GET("/ybb/honeycomb/v1/getRegionCenter")
    fun getRegionCenter(): Observable<RequestBean<RegionCenter>>
}
