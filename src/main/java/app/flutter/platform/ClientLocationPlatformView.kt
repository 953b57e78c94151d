/*
 * Wraps a native location map page as a Flutter platform view. The page is built once in init from
 * optional lat and lng creation parameters, and pause, resume and destroy calls are forwarded to
 * it. getView returns the page until destroyPageView or dispose clears the reference.
 */
package app.flutter.platform

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.calvaria.ybb.honeycomb.ClientLocationPageView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.platform.PlatformView

/**
 * 定位地图联动组件PlatformView
 */
class ClientLocationPlatformView(private val context: Context,
                                 val creationParams: Any?,
                                 val flutterEngine: FlutterEngine) : PlatformView {
    /**
     * Nullable so destroy can drop the page. After that, getView throws NullPointerException
     * through the non-null assertion.
     */
    var pageView: ClientLocationPageView? = null
    init {
        // Double.MIN_VALUE is the smallest positive double, not a negative number, and the page
        // receives it when no coordinate is given.
        var lat = Double.MIN_VALUE
        var lng = Double.MIN_VALUE
        // lat and lng are only read from a Map, and missing or null entries keep Double.MIN_VALUE. A
        // non-Double value such as an Int throws ClassCastException.
        if(creationParams != null && creationParams is Map<*, *>) {
            lat = creationParams["lat"] as Double? ?: Double.MIN_VALUE
            lng = creationParams["lng"] as Double? ?: Double.MIN_VALUE
        }
        pageView = ClientLocationPageView(context, lat, lng)
    }

    override fun getView(): View {
        return pageView!!
    }

    /**
     * Releases the map as destroyPageView does.
     */
    override fun dispose() {
        destroyPageView()
    }

    fun destroyPageView() {
        pageView?.apply {
            onDestroy()
        }
        // Clearing the reference makes a second destroy call a no-op, because the safe call then
        // skips onDestroy.
        pageView = null
    }

    fun pausePageView() {
        pageView?.apply {
            onPause()
        }
    }

    fun resumePageView() {
        pageView?.apply {
            onResume()
        }
    }


    @SuppressLint("NewApi")
    override fun onInputConnectionLocked() {
        super.onInputConnectionLocked()
    }

    @SuppressLint("NewApi")
    override fun onFlutterViewAttached(flutterView: View) {
        super.onFlutterViewAttached(flutterView)
    }

    @SuppressLint("NewApi")
    override fun onInputConnectionUnlocked() {
        super.onInputConnectionUnlocked()
    }

    @SuppressLint("NewApi")
    override fun onFlutterViewDetached() {
        super.onFlutterViewDetached()
    }
}
