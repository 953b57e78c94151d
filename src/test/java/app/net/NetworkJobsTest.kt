/*
 * Exercises the app's HTTP layers against the backend that CrmBackend.start() brings up. These are
 * Retrofit APIs from RetrofitClient.createApi, the OkHttp client from OkHttpClients, the consumers
 * ErrorConsumer and YBBFlutterProxyConsumer, and the "network" call on the Flutter bridge. Before
 * every test, token "t1" is written to the "ybb_user" preferences; tests that need another token
 * or flavor set it themselves. The Screen class records toasts, so error handling is judged by the
 * messages shown. Cookies are checked against a local HttpServer, and ListApi checks how a 404
 * reaches onFailure.
 */
package app.net

import app.bridge.request.RequestService
import app.bridge.request.RetrofitClient
import app.bridge.request.YBBFlutterProxyConsumer
import app.api.callback.ErrorConsumer
import app.config.AppApi
import app.flutter.platform.HoneycombApi
import backend.CrmBackend
import com.bridge.core.api.UploadApi
import com.calvaria.ybb.ShowListBean
import com.calvaria.ybb.bridge.net.RequestBean
import com.lib.utilslibrary.base.BasePresenter
import com.lib.utilslibrary.base.IBaseView
import com.normeno.app.crm.net.exception.ThrottlingException
import android.os.Looper
import android.webkit.CookieManager
import app.url.UrlConfig
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import app.common.util2.SessionManager
import app.container.ContainerManager
import app.network.http.OkHttpClients
import app.network.http.ResponseObserver
import com.google.gson.Gson
import com.normeno.app.crm.channel.bean.UserInfoBean
import com.normeno.app.crm.channel.http.ApiException
import com.normeno.app.crm.channel.http.BaseResponse
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.http.GET
import java.io.File
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date

/** The network side of the jobs, through the app's client against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkJobsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            // Runs once before the first test of the class.
            CrmBackend.start()
        }
    }

    /** Records what a screen is asked to show. */
    class Screen : IBaseView {
        /**
         * Toasts in the order shown; null messages are kept too.
         */
        val toasts = mutableListOf<String?>()
        /**
         * Only toasts are checked, so there is no presenter and the other calls do nothing.
         */
        override fun initPresenter(): BasePresenter<*, *>? = null
        override fun showToast(msg: String?) { toasts.add(msg) }
        override fun showWaitDialog(waitMsg: String?) {}
        override fun hideWaitDialog() {}
        override fun showNetError() {}
        override fun hideKeyboard() {}
        override fun back() {}
    }

    /**
     * commit() writes before returning, so the next request reads the new token.
     */
    private fun login(token: String) =
        RuntimeEnvironment.getApplication().getSharedPreferences("ybb_user", 0).edit().putString("ybb_token", token).commit()

    @Before
    fun loggedIn() {
        login("t1")
    }

    @Test
    fun loggedInRequestCarriesTokenAndTimestamp() {
        val body = RetrofitClient.createApi(RequestService::class.java)
            .getRequest(hashMapOf(), "/ybb/ping", hashMapOf("a" to "1")).blockingFirst()
        // The body echoes success code 1000, the query parameter a=1, and a timestamp field.
        assertTrue(body, body.contains("\"code\":1000") && body.contains("\"a\":\"1\"") && body.contains("\"timestamp\""))
    }

    @Test
    fun betaAndStageSessionsReachTheApiHost() {
        try {
            // Each flavor is set in turn, and the same ping must reach the API host under both.
            for (flavor in listOf(UrlConfig.EnvName.BETA, UrlConfig.EnvName.STAGE)) {
                SessionManager.getInstance().setCurrFlavor(flavor)
                val body = RetrofitClient.createApi(RequestService::class.java)
                    .getRequest(hashMapOf(), "/ybb/ping", hashMapOf()).blockingFirst()
                assertTrue(body, body.contains("\"code\":1000"))
            }
        } finally {
            // Resets the flavor even when an assertion fails, so later tests are not left on BETA
            // or STAGE.
            SessionManager.getInstance().setCurrFlavor("")
        }
    }

    @Test
    fun withoutTokenTheBackendAnswers1002() {
        // An empty token makes the backend answer code 1002 in the bean rather than fail the call.
        login("")
        val bean = RetrofitClient.createApi(AppApi::class.java).showList.blockingFirst()
        assertEquals(1002, bean.code)
    }

    @Test
    fun throttleResponseMakesTheNextCallFailWithItsToast() {
        val api = RetrofitClient.createApi(RequestService::class.java)
        // The first call to the busy path succeeds; the second fails.
        api.getRequest(hashMapOf(), "/ybb/app/v1/busy", hashMapOf()).blockingFirst()
        // test().await() collects the error instead of throwing it, so it can be checked by type.
        val error = api.getRequest(hashMapOf(), "/ybb/app/v1/busy", hashMapOf()).test().await().errors()[0]
        assertTrue(error is ThrottlingException)
        val screen = Screen()
        // ErrorConsumer turns the ThrottlingException into the throttling toast.
        ErrorConsumer(screen).accept(error)
        assertEquals(listOf("请求过于频繁，请稍后再试"), screen.toasts)
    }

    @Test
    fun tokenExpiredToastsAndStopsThere() {
        login("expired")
        val screen = Screen()
        var succeeded = false
        val consumer = object : YBBFlutterProxyConsumer<RequestBean<ShowListBean>>(screen) {
            override fun onSuccess(data: RequestBean<ShowListBean>?, code: Int?, msg: String?) { succeeded = true }
        }
        consumer.accept(RetrofitClient.createApi(AppApi::class.java).showList.blockingFirst())
        // The expired token shows only the token toast, and onSuccess is never reached.
        assertEquals(listOf("token失效，您需要重新登录"), screen.toasts)
        assertTrue(!succeeded)
    }

    /** Plays the Dart side: a bridge call on the container's messenger, answered after the request. */
    private fun bridge(method: String, args: Map<String, Any>): Array<Any?> {
        val app = RuntimeEnvironment.getApplication()
        // The router starts the container by intent; the test builds the activity itself from the
        // class name in that intent.
        ContainerManager.router.open(app, "/")
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FlutterFragmentActivity>, intent).setup()
        val activity = controller.get()
        // Looked up by reflection with access forced, so the channel below uses the engine the
        // activity itself runs.
        val engine = FlutterFragmentActivity::class.java.getDeclaredMethod("getFlutterEngine")
            .apply { isAccessible = true }.invoke(activity) as FlutterEngine
        // Slot 0 holds a success result; slot 1 holds an error code or "notImplemented".
        val reply = arrayOfNulls<Any>(2)
        MethodChannel(engine.dartExecutor.binaryMessenger, "XYYXX_bridge").invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { reply[0] = result }
            override fun error(code: String, message: String?, details: Any?) { reply[1] = code }
            override fun notImplemented() { reply[1] = "notImplemented" }
        })
        // Polls up to 201 rounds at 20 ms each (about 4 s), since the request answers off the main
        // thread.
        for (i in 0..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (reply[0] != null || reply[1] != null) break
            Thread.sleep(20)
        }
        // The screen is torn down after the reply. On timeout both slots stay null and the
        // caller's cast fails.
        controller.pause().stop().destroy()
        return reply
    }

    @Test
    fun networkBridgeCallGetsTheBackendBody() {
        // parameters go as a JSON string; the body echoes the requested path.
        val reply = bridge("network", mapOf("method" to "get", "path" to "/ybb/ping", "parameters" to "{\"a\":\"1\"}"))
        assertTrue(reply.toList().toString(), (reply[0] as String).contains("\"path\":\"/ybb/ping\""))
    }

    interface ListApi {
        @GET("/crm/v1/list")
        fun list(): Observable<BaseResponse<Any>>
    }

    @Test
    fun listRequestFailureReachesOnFailureAsApiException() {
        var failure: ApiException? = null
        // blockingSubscribe delivers on this thread, so failure is set before the assertion.
        RetrofitClient.createApi(ListApi::class.java).list().blockingSubscribe(object : ResponseObserver<Any>() {
            override fun onSuccess(t: Any?) {}
            override fun onFailure(apiException: ApiException) { failure = apiException }
        })
        // The HTTP 404 reaches onFailure as the ApiException's errorCode.
        assertEquals(404, failure!!.errorCode)
    }

    @Test
    fun cachingClientSendsAppHeadersAndMarksResponsesFresh() {
        val response = OkHttpClients.createDefaultClient()
            .newCall(Request.Builder().url(System.getProperty("ybb.host") + "/files/ad.png").build()).execute()
        // The response is marked cacheable for 60 seconds.
        assertEquals("public, max-age=60", response.header("Cache-Control"))
        assertTrue(response.request().header("User-Agent")!!.startsWith("api-client/1 com.calvaria.ybb/"))
        // The Authorization header carries the stored token as it is, with no scheme prefix.
        assertEquals("t1", response.request().header("Authorization"))
    }

    @Test
    fun cachingClientKeepsEverySetCookieOfALogin() {
        // Port 0 lets the system pick a free port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            ex.responseHeaders.add("Set-Cookie", "TGC=t1")
            ex.responseHeaders.add("Set-Cookie", "source=8")
            // A length of -1 sends the headers with no body.
            ex.sendResponseHeaders(200, -1)
            ex.close()
        }
        server.start()
        OkHttpClients.createDefaultClient()
            .newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/login").build()).execute().close()
        server.stop(0)
        // Both cookies must reach the WebView CookieManager for the host, not only the last
        // Set-Cookie.
        val cookies = CookieManager.getInstance().getCookie("127.0.0.1")
        assertTrue(cookies, cookies.contains("TGC=t1") && cookies.contains("source=8"))
    }

    @Test
    fun loginFollowsSysUserIdAndLogoutNotifiesOnce() {
        val session = SessionManager.getInstance()
        // A user with only sysUserId "7" counts as logged in.
        session.setUserInfo(Gson().fromJson("{\"sysUserId\":\"7\"}", UserInfoBean::class.java))
        assertTrue(session.isLoggedIn)
        var calls = 0
        session.addLogoutListener { calls++ }
        session.logout()
        assertTrue(!session.isLoggedIn)
        // One logout notifies the listener exactly once.
        assertEquals(1, calls)
    }
}
