/*
 * Wraps a native honeycomb map page as a Flutter platform view and forwards pause, resume and
 * destroy calls to it. After destroyPageView or dispose the page reference is null. Later
 * lifecycle calls then do nothing, while getView throws NullPointerException.
 */
package app.flutter.platform

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.calvaria.ybb.honeycomb.HoneycombPageView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.platform.PlatformView

/**
 * 蜂房地图组件PlatformView
 */
class HoneycombPlatformView(private val context: Context,
                            val viewId: Int,
                            val flutterEngine: FlutterEngine) : PlatformView {
    /**
     * Built eagerly when the view is constructed, so the page exists before Flutter first asks for
     * it, and it is given the engine as well as the context.
     */
    var pageView: HoneycombPageView? = HoneycombPageView(context, flutterEngine)

    override fun getView(): View {
        return pageView!!
    }

    /**
     * Releases the map resources as destroyPageView does.
     */
    override fun dispose() {
        destroyPageView()
    }

    fun destroyPageView() {
        pageView?.apply {
            onDestroy()
        }
        // Clearing the reference makes a repeated destroy call skip onDestroy.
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
