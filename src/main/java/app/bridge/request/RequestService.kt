/*
 * Declares Retrofit endpoints for generic requests, each taking its full target through @Url, so
 * one interface serves any path and emits the body as a String Observable. postForm sends its map
 * as url-encoded fields, which needs @FormUrlEncoded.
 */
package app.bridge.request

import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 通用请求Api
 */
interface RequestService {
    /**
     * post请求
     */
    @POST()
    fun postRequest( @Url url: String?, @Body body: MultipartBody): Observable<String>
    /**
     * Map entries become query parameters on the URL and headers on the request.
     */
    @GET
    fun getRequest(@HeaderMap headers: HashMap<String, String>?,
                   @Url url: String,
                   @QueryMap params: HashMap<String, String>?
    ): Observable<String>
    /**
     * post请求，添加Body为 Json
     */
    @POST
    fun postJson(@HeaderMap headers: HashMap<String, String>?,
                 @Url url: String?,
                 @Body body: okhttp3.RequestBody?
    ): Observable<String>
    /**
     * post请求，添加Field参数
     */
    @FormUrlEncoded
    @POST
    fun postForm(
        @HeaderMap headers: HashMap<String, String>?,
        @Url url: String?,
        @FieldMap params: HashMap<String, String>?
    ): Observable<String>
}
