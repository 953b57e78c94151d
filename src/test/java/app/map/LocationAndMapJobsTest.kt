/*
 * Drives the location and native map features through a Flutter engine the way the Dart side
 * would. Each test opens CustomFlutterActivity on an engine put in FlutterEngineCache. It then
 * sends platform-view create and dispose calls and XYYXX_bridge calls over MethodChannels, and
 * runs the main looper so replies arrive. Fixes are set on LocationClient before the container
 * opens. Map views are reached through the engine's platformViewsController and checked by their
 * marker overlays and map status. Lifecycle tests check that pages drop their mapView when their
 * screen or platform view goes, and that the LocationHelper client stops after a stay in the
 * background.
 */
package app.map

import android.Manifest
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import app.common.util.MapNavigator
import app.common.util2.MapNavigator.convertCoordinate
import app.location2.LocationHelper
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.calvaria.ybb.CustomFlutterActivity
import com.calvaria.ybb.R
import backend.CrmBackend
import com.calvaria.ybb.honeycomb.ClientLocationPageView
import com.calvaria.ybb.honeycomb.HoneycombPageView
import com.calvaria.ybb.honeycomb.data.HoneycombPoint
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.calvaria.ybb.widget.ContactBottomSheetDialog
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Location and the native maps, driven as the Flutter page drives them. */
@RunWith(RobolectricTestRunner::class)
class LocationAndMapJobsTest {
    companion object {
        /**
         * Runs once before the first test of the class, so the backend is up for all of them.
         */
        @BeforeClass @JvmStatic fun startBackend() { CrmBackend.start() }
    }

    /**
     * A getter, so each read returns the application Robolectric holds at that moment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance per test, so each test gets its own engine. Every container and
     * channel in a test shares it, and calling openContainer twice reuses it.
     */
    private val engine = FlutterEngine(RuntimeEnvironment.getApplication())
    /**
     * Set only by openContainer; reading container or screen before that throws.
     */
    private lateinit var screen: ActivityController<CustomFlutterActivity>
    /**
     * A getter, so after a second openContainer it returns the newest activity, not the destroyed
     * one.
     */
    private val container get() = screen.get()

    /** Opens the Flutter container on a cached engine, as the router does. */
    private fun openContainer() {
        // The intent below names the same cache id, so the activity attaches to this engine
        // instead of making its own.
        FlutterEngineCache.getInstance().put("map-test", engine)
        val intent = FlutterFragmentActivity.CachedEngineIntentBuilder(CustomFlutterActivity::class.java, "map-test").build(app)
        // setup() takes the activity through create, start and resume, so the container has
        // registered its channels before any call.
        screen = Robolectric.buildActivity(CustomFlutterActivity::class.java, intent).setup()
    }

    /** A call from the Dart side; the reply is "ok:<result>" or "error:<code>". */
    private fun call(channel: String, method: String, args: Any?): List<String> {
        // Stays empty when the handler gives no answer during the idle below; the refusal test
        // relies on this.
        val replies = mutableListOf<String>()
        MethodChannel(engine.dartExecutor, channel).invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { replies += "ok:$result" }
            override fun error(code: String, msg: String?, details: Any?) { replies += "error:$code" }
            override fun notImplemented() { replies += "none" }
        })
        // One idle runs only the work already queued on the main thread, so replies that come
        // later are missed; tests that wait on network or timed work poll with until instead.
        shadowOf(Looper.getMainLooper()).idle()
        return replies
    }

    /**
     * Sets the BDLocation that LocationClient reports next; a null address leaves addrStr unset.
     */
    private fun fix(lat: Double, lng: Double, address: String?) =
        LocationClient.setFix(BDLocation().apply { latitude = lat; longitude = lng; addrStr = address })

    @Test fun honeycombMapWalksRegionHoneycombsCustomersAndClaim() {
        // The token is stored where requests read it, so the page's data and claim calls are made
        // as a logged-in user.
        app.getSharedPreferences("ybb_user", 0).edit().putString("ybb_token", "t1").commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fix(39.931, 116.412, null)
        openContainer()
        val events = mutableListOf<String>()
        MethodChannel(engine.dartExecutor, "ybb_call_method").setMethodCallHandler { c, _ -> events += "${c.method}:${c.arguments}" }
        call("flutter/platform_views", "create", mapOf("id" to 3, "viewType" to "honeycomb_map"))
        val page = engine.platformViewsController.getPlatformViewById(3) as HoneycombPageView
        // Attaching the page to the activity window lets it lay out, so the RecyclerView creates
        // the view holders found below.
        container.addContentView(page, ViewGroup.LayoutParams(-1, -1))
        val map = page.mapView!!.map
        // Treats every overlay as a Marker; any other overlay type would throw here.
        fun markers() = map.overlays.map { it as Marker }
        // Polls up to 301 times, idling the looper and sleeping 20 ms each time (about 6 s), and
        // fails if the condition never holds. Data arrives off the main thread, so one idle is not
        // enough.
        fun until(done: () -> Boolean) { for (i in 0..300) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(20) }; fail() }
        // The map starts with one marker; tapping it should give three honeycomb markers and zoom
        // 13.
        until { markers().size == 1 }
        map.tapMarker(markers()[0])
        until { markers().size == 3 }
        assertEquals(13f, map.mapStatus.zoom)
        // Reads the HoneycombPoint parcelled under "item" in a marker's extras; the !! fails the
        // test if a marker lacks it.
        fun honeycomb(m: Marker) = m.extraInfo.getParcelable<HoneycombPoint>("item")!!
        map.tapMarker(markers().first { honeycomb(it).id == 1 })
        until { page.findViewById<View>(R.id.fl_claim) != null }
        val list = page.findViewById<RecyclerView>(R.id.rv_content)
        // Waits until at least two rows exist, so the list is filled before row 0 is picked.
        until { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        page.findViewById<View>(R.id.fl_claim).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        until { "honeycomb_receive_success:null" in events }
        // The order is fixed: title-bar options off, the picked customer sent as 11, options on
        // again, then the success call with null arguments.
        assertEquals(listOf("area_titlebar_options:false", "honeycomb_customer_selected:11", "area_titlebar_options:true", "honeycomb_receive_success:null"), events)
        // Waits for the redrawn markers, where honeycomb 1 now reports isClaim.
        until { markers().size == 3 && honeycomb(markers().first { honeycomb(it).id == 1 }).isClaim }
        map.tapMarker(markers().first { honeycomb(it).id == 1 })
        // Looks up rv_content again and keeps it only if it is a different RecyclerView from the
        // earlier list, so the old claim panel is not mistaken for the new one. It returns row 0's
        // holder, or null.
        val claimed = { page.findViewById<RecyclerView>(R.id.rv_content)?.takeIf { it != list }?.findViewHolderForAdapterPosition(0) }
        until { claimed() != null }
        claimed()!!.itemView.findViewById<View>(R.id.iv_call).performClick()
        until { ShadowDialog.getLatestDialog() is ContactBottomSheetDialog }
        // Reaches the first child of the bottom sheet's first child, which must be a TextView;
        // another layout there makes the cast fail.
        val contact = (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.design_bottom_sheet).getChildAt(0) as ViewGroup).getChildAt(0)
        // The contact line joins the name and the number with two spaces.
        assertEquals("张店长  13800000011", (contact as TextView).text.toString())
    }

    @Test fun aScreenOnAReusedEngineOwnsItsMapViews() {
        openContainer()
        // View 4 belongs to the first screen, which is then destroyed while the engine stays
        // cached.
        call("flutter/platform_views", "create", mapOf("id" to 4, "viewType" to "honeycomb_map"))
        screen.pause().stop().destroy()
        openContainer()
        call("flutter/platform_views", "create", mapOf("id" to 5, "viewType" to "honeycomb_map"))
        val page = engine.platformViewsController.getPlatformViewById(5) as HoneycombPageView
        // A view made after the engine moves to a new screen takes that screen as its context, not
        // the destroyed one.
        assertSame(container, page.context)
        screen.pause().stop().destroy()
        // Destroying its own screen clears the page's mapView.
        assertNull(page.mapView)
    }

    @Test fun aMapThePageDisposesIsReleased() {
        openContainer()
        call("flutter/platform_views", "create", mapOf("id" to 6, "viewType" to "honeycomb_map"))
        call("flutter/platform_views", "create", mapOf("id" to 7, "viewType" to "client_location_map"))
        val honeycomb = engine.platformViewsController.getPlatformViewById(6) as HoneycombPageView
        val client = engine.platformViewsController.getPlatformViewById(7) as ClientLocationPageView
        // Dispose takes the bare view id as its argument; both view types null their mapView on
        // it.
        call("flutter/platform_views", "dispose", 6)
        call("flutter/platform_views", "dispose", 7)
        assertNull(honeycomb.mapView)
        assertNull(client.mapView)
    }

    @Test fun locationBridgeAnswersTheClientsFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fix(31.23, 121.47, "上海市黄浦区南京东路")
        openContainer()
        // The fix is answered as a map with latitude, longitude and address keys.
        assertEquals(listOf("ok:{latitude=31.23, longitude=121.47, address=上海市黄浦区南京东路}"), call("XYYXX_bridge", "location", null))
        // A BDLocation with nothing set is answered with error code -2 instead of a map.
        LocationClient.setFix(BDLocation())
        assertEquals(listOf("error:-2"), call("XYYXX_bridge", "location", null))
    }

    @Test fun locationIsAnsweredAgainAfterARefusal() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        fix(31.23, 121.47, "上海市黄浦区南京东路")
        openContainer()
        // With the permission denied, the call gets no reply at all, not even an error.
        assertEquals(listOf<String>(), call("XYYXX_bridge", "location", null))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // After the grant, the same call is answered, so an earlier refusal does not block later
        // requests.
        assertEquals(listOf("ok:{latitude=31.23, longitude=121.47, address=上海市黄浦区南京东路}"), call("XYYXX_bridge", "location", null))
    }

    @Test fun amapOnlyNavigatesInAmapWithGcj02() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        openContainer()
        // Without lat the call is refused with error -1 and no chooser is shown.
        assertEquals(listOf("error:-1"), call("XYYXX_bridge", "map_navigation", mapOf("lng" to 116.4)))
        call("XYYXX_bridge", "map_navigation", mapOf("lat" to 39.9, "lng" to 116.4, "address" to "天安门"))
        val chooser = ShadowDialog.getLatestDialog()
        // Only com.autonavi.minimap is installed, so the chooser hides the Baidu entry.
        assertEquals(View.GONE, chooser.findViewById<View>(R.id.tv_map_baidu).visibility)
        chooser.findViewById<View>(R.id.tv_map_gaod).performClick()
        val intent = shadowOf(container).nextStartedActivity
        assertEquals("com.autonavi.minimap", intent.`package`)
        // The BD-09 point 39.9, 116.4 is sent as GCJ-02 39.89366884395005, 116.39360697029024, and
        // the address is percent-encoded as UTF-8.
        assertEquals("amapuri://route/plan/?did=BGVIS2&lat=39.89366884395005&lon=116.39360697029024&dname=%E5%A4%A9%E5%AE%89%E9%97%A8&dev=0&tll=0",
            intent.data.toString())
    }

    @Test fun baiduGetsBd09AndTencentGetsGcj02() {
        listOf("com.baidu.BaiduMap", "com.tencent.map").forEach {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = it })
        }
        openContainer()
        val args = mapOf("lat" to 39.9, "lng" to 116.4, "address" to "天安门")
        call("XYYXX_bridge", "map_navigation", args)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_map_baidu).performClick()
        // Baidu gets the coordinates unchanged, marked coord_type=bd09ll, with the app package as
        // src.
        assertEquals("baidumap://map/direction?destination=latlng:39.9,116.4|name:%E5%A4%A9%E5%AE%89%E9%97%A8&mode=driving&coord_type=bd09ll&src=com.calvaria.ybb",
            shadowOf(container).nextStartedActivity.data.toString())
        call("XYYXX_bridge", "map_navigation", args)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_map_qq).performClick()
        // The qqmap route gets the same converted pair as the com.autonavi.minimap intent.
        assertEquals("qqmap://map/routeplan?type=drive&tocoord=39.89366884395005,116.39360697029024&to=%E5%A4%A9%E5%AE%89%E9%97%A8",
            shadowOf(container).nextStartedActivity.data.toString())
    }

    /** Both navigators undo the standard GCJ-02 → BD-09 formula to about a metre, at a point in Wuhan. */
    @Test fun bd09ToGcj02UndoesGcj02ToBd09() {
        val (lat, lng) = 30.5928 to 114.3055
        val xPi = Math.PI * 3000.0 / 180.0
        val z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi)
        val t = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi)
        // z·sin(θ)+0.006 is the latitude and z·cos(θ)+0.0065 the longitude, matching LatLng's
        // (lat, lng) order.
        val bd = LatLng(z * Math.sin(t) + 0.006, z * Math.cos(t) + 0.0065)
        // Both converters, from app.common.util and app.common.util2, must map the BD-09 point
        // back within 1e-5 degrees on each axis.
        listOf(MapNavigator.bd09ToGcj02(bd), convertCoordinate(bd)).forEach {
            assertEquals(lat, it.latitude, 1e-5)
            assertEquals(lng, it.longitude, 1e-5)
        }
    }

    @Test fun clientMapCentresItsMarkerOnThePoint() {
        openContainer()
        // Create answers with the new view's id.
        assertEquals(listOf("ok:1"), call("flutter/platform_views", "create",
            mapOf("id" to 1, "viewType" to "client_location_map", "params" to mapOf("lat" to 31.23, "lng" to 121.47))))
        val map = (engine.platformViewsController.getPlatformViewById(1) as ClientLocationPageView).mapView!!.map
        // single() also asserts that exactly one overlay exists.
        val marker = map.overlays.single() as Marker
        assertEquals(31.23, marker.position.latitude, 0.0)
        assertEquals(121.47, marker.position.longitude, 0.0)
        // The camera target equals the marker position, at zoom 18.
        assertEquals(marker.position, map.mapStatus.target)
        assertEquals(18f, map.mapStatus.zoom)
        // Without lat the map is still created, but with no marker.
        call("flutter/platform_views", "create", mapOf("id" to 2, "viewType" to "client_location_map", "params" to mapOf("lng" to 121.47)))
        assertTrue((engine.platformViewsController.getPlatformViewById(2) as ClientLocationPageView).mapView!!.map.overlays.isEmpty())
    }

    /** As on current platforms, the task list holds only the app's own task; the process importance tells front from back. */
    private fun inFront(front: Boolean) {
        val am = shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        // The only task's top activity is in the app's own package, so the task list alone cannot
        // tell front from back.
        am.setTasks(listOf(ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app.packageName, "A") }))
        am.setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            // The importance is set on this process's own pid, which is the entry the check reads.
            pid = android.os.Process.myPid()
            importance = if (front) ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND else ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }))
    }

    @Test fun locationStopsInTheBackgroundAndRestartsInFront() {
        openContainer()
        val helper = LocationHelper.getInstance()
        assertTrue(helper.locationClient.isStarted)
        inFront(false)
        screen.pause().stop()
        // After 10 s in the background the shared client is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertFalse(helper.locationClient.isStarted)
        inFront(true)
        screen.start().resume()
        // Within 5 s of returning to the front the client runs again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(helper.locationClient.isStarted)
    }

    @Test fun aShortTripToTheBackgroundKeepsTheOneRunningClient() {
        openContainer()
        val client = LocationHelper.getInstance().locationClient
        inFront(false)
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        inFront(true)
        screen.start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // After 3 s in the background and a return, the same client object is kept and is still
        // running 10 s later.
        assertSame(client, LocationHelper.getInstance().locationClient)
        assertTrue(client.isStarted)
    }
}
